package com.dortero.cornedbeef;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int coach_mark_hide = 2130771998;
        public static final int coach_mark_overshoot_interpolator = 2130771999;
        public static final int coach_mark_show = 2130772000;

        private anim() {
        }
    }

    public static final class color {
        public static final int bell_teal = 2131099698;
        public static final int transluscent_background = 2131099918;

        private color() {
        }
    }

    public static final class dimen {
        public static final int coach_mark_border_radius = 2131165301;
        public static final int punchhole_coach_mark_gap = 2131165634;
        public static final int punchhole_coach_mark_horizontal_padding = 2131165635;
        public static final int punchhole_coach_mark_vertical_padding = 2131165636;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bubble_coach_mark_bg = 2131230838;
        public static final int highlight_coach_mark_bg = 2131230960;
        public static final int ic_pointy_mark_down = 2131230973;
        public static final int ic_pointy_mark_up = 2131230974;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bottom_arrow = 2131361953;
        public static final int coach_mark_content = 2131362061;
        public static final int top_arrow = 2131362698;

        private id() {
        }
    }

    public static final class layout {
        public static final int bubble_coach_mark = 2131558463;
        public static final int highlight_coach_mark = 2131558518;
        public static final int layered_coach_mark = 2131558523;
        public static final int punchhole_coach_mark = 2131558599;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886117;

        private string() {
        }
    }

    public static final class style {
        public static final int CoachMarkAnimation = 2131951870;

        private style() {
        }
    }
}
