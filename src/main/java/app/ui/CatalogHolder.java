package app.ui;

import tfs.tfsgrs.rs.engine.catalog.Catalog;

/**
 * Lazily created singleton holding one Catalog. Because init is empty, creation only builds the
 * catalog.
 */
public class CatalogHolder {
    private static CatalogHolder instance = null;
    public final Catalog catalog = new Catalog();

    public static CatalogHolder getInstance() {
        if (instance == null) {
            instance = new CatalogHolder();
            instance.init();
        }
        return instance;
    }

    private void init() {}
}
