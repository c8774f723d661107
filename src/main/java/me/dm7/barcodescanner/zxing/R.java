package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {
        // Uninstantiable.
    }

    public static final class color {
        public static final int viewfinder_border = 2130968683;
        public static final int viewfinder_laser = 2130968684;
        public static final int viewfinder_mask = 2130968685;

        private color() {
            // Uninstantiable.
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131230726;
        public static final int viewfinder_border_width = 2131230727;

        private integer() {
            // Uninstantiable.
        }
    }

    public static final class id {
        public static final int camera_preview = 2131165224;
        public static final int view_finder_view = 2131165340;

        private id() {
            // Uninstantiable.
        }
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131296290;

        private layout() {
            // Uninstantiable.
        }
    }
}
