// Stand-in for the host platform's IPageCache: texts kept for one page.
package kd.bos.form;

public interface IPageCache {

    void put(String key, String value);

    String get(String key);
}
