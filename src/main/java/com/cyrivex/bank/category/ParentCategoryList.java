package com.cyrivex.bank.category;

import com.cyrivex.ExportData;

/**
 * ParentCategoryList bean class. This class contains a list of parent
 * categories.
 */
public class ParentCategoryList extends CategoryList {

        //---------------------------------
        // Fields
        //---------------------------------

        static final long serialVersionUID = 1;

        private static String parentCategoryListPropertyName = "PROP_PCTGL_KNM";

        /**
         * Replaces the lazily built export view, so callers get null here. readObject still builds
         * exportableData, but it is never returned.
         */
        public ExportData getExportableData() {
            // A parent category list provides no exportable data.
            return null;
        }

}
