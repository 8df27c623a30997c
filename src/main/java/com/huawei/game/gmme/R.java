package com.huawei.game.gmme;

public final class R {
    private R() {
    }

    /**
     * style
     */
    public static final class style {
        /**
         * dialog
         */
        public static final int dialog = 2131887132;

        private style() {
        }
    }
}
