package com.velvilor.wallet.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the home grid with its entries.
 */
public class SPCategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * No initializer, so this is null unless the data carries entries.
     */
    public List<SPSubApp> subAppList;
}
