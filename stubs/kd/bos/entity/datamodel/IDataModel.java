// Stand-in for the host platform's IDataModel: the values of a page.
package kd.bos.entity.datamodel;

public interface IDataModel {

    Object getValue(String name);

    Object getValue(String name, int rowIndex);

    int getEntryCurrentRowIndex(String entryName);
}
