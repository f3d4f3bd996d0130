package androidx.fragment;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int fragment_fast_out_extra_slow_in = 2130772001;
    }

    public static final class animator {
        private animator() {
        }

        public static final int fragment_close_enter = 2130837507;
        public static final int fragment_close_exit = 2130837508;
        public static final int fragment_fade_enter = 2130837509;
        public static final int fragment_fade_exit = 2130837510;
        public static final int fragment_open_enter = 2130837511;
        public static final int fragment_open_exit = 2130837512;
    }

    public static final class id {
        private id() {
        }

        public static final int fragment_container_view_tag = 2131231235;
        public static final int special_effects_controller_view_tag = 2131231720;
        public static final int visible_removing_fragment_view_tag = 2131232123;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] Fragment = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
        public static final int[] FragmentContainerView = {android.R.attr.name, android.R.attr.tag};
        public static final int Fragment_android_id = 1;
        public static final int Fragment_android_name = 0;
        public static final int Fragment_android_tag = 2;
        public static final int FragmentContainerView_android_name = 0;
        public static final int FragmentContainerView_android_tag = 1;
    }
}
