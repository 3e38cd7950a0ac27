/*
 * Lazily creates one shared holder whose only state is a ListMerger catalog; because init does
 * nothing, getInstance just constructs it on first call.
 */
package app.ui;

import tfs.tfsgrs.rs.w.frame.ListMerger;

public class CatalogHolder {
    private static CatalogHolder instance = null;
    public final ListMerger catalog = new ListMerger();

    public static CatalogHolder getInstance() {
        if (instance == null) {
            instance = new CatalogHolder();
            instance.init();
        }
        return instance;
    }

    private void init() {}
}
