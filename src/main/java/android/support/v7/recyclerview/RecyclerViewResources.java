package android.support.v7.recyclerview;

public final class RecyclerViewResources {
    public static final class RecyclerViewStyleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        /**
         * Attribute ids for the RecyclerView styleable; each RecyclerView_* constant is an index
         * into this array.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130772467, 2130772468, 2130772469, 2130772470};
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
