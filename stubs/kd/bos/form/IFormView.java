// Stand-in for the host platform's IFormView: the page a form plug-in works on.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {

    String getEntityId();

    String getPageId();

    IFormView getParentView();

    IDataModel getModel();

    <T> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void showTipNotification(String message);

    void showErrorNotification(String message);

    void showForm(FormShowParameter parameter);
}
