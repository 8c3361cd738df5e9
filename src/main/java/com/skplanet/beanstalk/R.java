package com.skplanet.beanstalk;

public final class R {
    private R() {}

    public static final class attr {
        public static final int HSpacing=0x7f040000;
        public static final int VSpacing=0x7f040001;
        public static final int columnWidth=0x7f040098;
        public static final int horizontalSpacing=0x7f040101;
        public static final int numColumns=0x7f04017f;
        public static final int pageHeight=0x7f040189;
        public static final int pageHeightPadding=0x7f04018a;
        public static final int pageWidth=0x7f04018c;
        public static final int pageWidthPadding=0x7f04018d;
        public static final int pageScrollInterpolator=0x7f04018b;
        public static final int resizePolicy=0x7f0401a4;
        public static final int simpleLayout_x=0x7f0401b7;
        public static final int simpleLayout_y=0x7f0401b8;
        public static final int targetHeight=0x7f0401f4;
        public static final int targetWidth=0x7f0401f5;
        public static final int verticalSpacing=0x7f040233;

        private attr() {}
    }
    public static final class drawable {
        public static final int checkbox_bg_a_nor=0x7f0800c4;
        public static final int checkbox_bg_a_sel=0x7f0800c5;
        public static final int checkbox_bg_b_nor=0x7f0800c6;
        public static final int checkbox_bg_b_sel=0x7f0800c7;
        public static final int checkbox_check=0x7f0800c8;
        public static final int cloud01=0x7f0800cb;
        public static final int cloud02=0x7f0800cc;
        public static final int cloud03=0x7f0800cd;
        public static final int cloud04=0x7f0800ce;
        public static final int cloud05=0x7f0800cf;
        public static final int cloud06=0x7f0800d0;
        public static final int cloud07=0x7f0800d1;
        public static final int cloud08=0x7f0800d2;
        public static final int cloud09=0x7f0800d3;
        public static final int cloud10=0x7f0800d4;
        public static final int lightning01=0x7f080257;
        public static final int lightning_29=0x7f080258;
        public static final int loading_background=0x7f08027b;
        public static final int loading_dot=0x7f080281;
        public static final int radiobtn_bg_nor=0x7f0802fc;
        public static final int radiobtn_bg_sel=0x7f0802fd;
        public static final int radiobtn_dot=0x7f0802fe;
        public static final int rain01=0x7f0802ff;
        public static final int rain01_12=0x7f080300;
        public static final int rain02=0x7f080301;
        public static final int rain03=0x7f080302;
        public static final int snow01=0x7f080372;
        public static final int snow01_32=0x7f080373;
        public static final int snow02=0x7f080374;
        public static final int snow03=0x7f080375;
        public static final int star=0x7f08039b;
        public static final int sunny_light=0x7f08039e;
        public static final int switch_bg_off=0x7f08039f;
        public static final int switch_bg_on=0x7f0803a0;
        public static final int switch_ob=0x7f0803ab;

        private drawable() {}
    }
    public static final class id {
        public static final int match_parent=0x7f0a033c;
        public static final int auto_fit=0x7f0a0079;
        public static final int icon=0x7f0a02a7;
        public static final int title=0x7f0a0624;

        private id() {}
    }
    public static final class layout {
        public static final int default_motion_menu_item=0x7f0d005c;

        private layout() {}
    }
    public static final class raw {
        public static final int spin=0x7f0f0002;

        private raw() {}
    }
    public static final class styleable {
        public static final int[] MotionGridView={
            0x7f040098, 0x7f040101, 0x7f04017f, 0x7f040233
        };
        public static final int MotionGridView_columnWidth=0;
        public static final int MotionGridView_horizontalSpacing=1;
        public static final int MotionGridView_numColumns=2;
        public static final int MotionGridView_verticalSpacing=3;
        public static final int[] MotionPageScrollView={
            0x7f040000, 0x7f040001, 0x7f040189, 0x7f04018a,
            0x7f04018c, 0x7f04018d
        };
        public static final int MotionPageScrollView_HSpacing=0;
        public static final int MotionPageScrollView_VSpacing=1;
        public static final int MotionPageScrollView_pageHeight=2;
        public static final int MotionPageScrollView_pageHeightPadding=3;
        public static final int MotionPageScrollView_pageWidth=4;
        public static final int MotionPageScrollView_pageWidthPadding=5;
        public static final int[] MotionViewPager={
            0x7f04018b
        };
        public static final int MotionViewPager_pageScrollInterpolator=0;
        public static final int[] SimpleLayout={
            0x7f0401f4, 0x7f0401f5
        };
        public static final int SimpleLayout_targetHeight=0;
        public static final int SimpleLayout_targetWidth=1;
        public static final int[] SimpleLayout_Layout={
            0x7f0401a4, 0x7f0401b7, 0x7f0401b8
        };
        public static final int SimpleLayout_Layout_resizePolicy=0;
        public static final int SimpleLayout_Layout_simpleLayout_x=1;
        public static final int SimpleLayout_Layout_simpleLayout_y=2;

        private styleable() {}
    }
}
