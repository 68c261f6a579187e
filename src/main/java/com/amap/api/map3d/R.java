package com.amap.api.map3d;

public final class R {
    public static final class attr {
        public static final int amap_map3d_progressColor = 2130968619;
        public static final int amap_map3d_progressText = 2130968620;
        public static final int amap_map3d_progressTextColor = 2130968621;
        public static final int amap_map3d_progressTextSize = 2130968622;
    }

    public static final class drawable {
        public static final int amap_map3d_collapse = 2131230814;
        public static final int amap_map3d_divider_vertical_bright_opaque = 2131230815;
        public static final int amap_map3d_down = 2131230816;
        public static final int amap_map3d_downarrow = 2131230817;
        public static final int amap_map3d_expand = 2131230818;
        public static final int amap_map3d_group_collapse = 2131230819;
        public static final int amap_map3d_group_expand = 2131230820;
        public static final int amap_map3d_offline_common_bar_bg = 2131230821;
        public static final int amap_map3d_offlinearrow_start = 2131230822;
        public static final int amap_map3d_offlinearrow_stop = 2131230823;
        public static final int amap_map3d_rightarrow = 2131230824;
        public static final int amap_map3d_route_history_close = 2131230825;
        public static final int amap_map3d_shape = 2131230826;
        public static final int amap_map3d_sousuo = 2131230827;
        public static final int amap_map3d_title_back = 2131230828;
    }

    public static final class dimen {
        public static final int amap_map3d_city_name_size = 2131165278;
        public static final int amap_map3d_city_progress_size = 2131165279;
        public static final int amap_map3d_city_size_size = 2131165280;
        public static final int amap_map3d_font_160 = 2131165281;
        public static final int amap_map3d_font_170 = 2131165282;
        public static final int amap_map3d_font_22 = 2131165283;
        public static final int amap_map3d_font_24 = 2131165284;
        public static final int amap_map3d_font_26 = 2131165285;
        public static final int amap_map3d_font_28 = 2131165286;
        public static final int amap_map3d_font_30 = 2131165287;
        public static final int amap_map3d_font_32 = 2131165288;
        public static final int amap_map3d_font_34 = 2131165289;
        public static final int amap_map3d_font_58 = 2131165290;
        public static final int amap_map3d_margin_left = 2131165291;
        public static final int amap_map3d_margin_padding = 2131165292;
        public static final int amap_map3d_margin_right = 2131165293;
        public static final int amap_map3d_normal_margin = 2131165294;
        public static final int amap_map3d_offline_down_title_hight = 2131165295;
        public static final int amap_map3d_offset_title = 2131165296;
        public static final int amap_map3d_offset_title_left = 2131165297;
        public static final int amap_map3d_poi_field_size = 2131165298;
        public static final int amap_map3d_poi_title_size = 2131165299;
        public static final int amap_map3d_title_text_size = 2131165300;
        public static final int amap_map3d_trace_spinner_padding = 2131165301;
        public static final int amap_map3d_width_title_leftImg = 2131165302;
        public static final int amap_map3d_zero = 2131165303;
    }

    public static final class id {
        public static final int amap_map3d_city_header = 2131296336;
        public static final int amap_map3d_city_header_image = 2131296337;
        public static final int amap_map3d_city_listview = 2131296338;
        public static final int amap_map3d_dialog_cancle = 2131296339;
        public static final int amap_map3d_dialog_delete = 2131296340;
        public static final int amap_map3d_dialog_status = 2131296341;
        public static final int amap_map3d_dialog_title = 2131296342;
        public static final int amap_map3d_divider1 = 2131296343;
        public static final int amap_map3d_download_header = 2131296344;
        public static final int amap_map3d_download_header_image = 2131296345;
        public static final int amap_map3d_download_header_text = 2131296346;
        public static final int amap_map3d_download_listview = 2131296347;
        public static final int amap_map3d_download_progress_status = 2131296348;
        public static final int amap_map3d_download_status_image = 2131296349;
        public static final int amap_map3d_download_status_layout = 2131296350;
        public static final int amap_map3d_download_title_back = 2131296351;
        public static final int amap_map3d_download_title_layout = 2131296352;
        public static final int amap_map3d_download_title_text = 2131296353;
        public static final int amap_map3d_footer = 2131296354;
        public static final int amap_map3d_group_image = 2131296355;
        public static final int amap_map3d_group_text = 2131296356;
        public static final int amap_map3d_header = 2131296357;
        public static final int amap_map3d_name = 2131296358;
        public static final int amap_map3d_name_size = 2131296359;
        public static final int amap_map3d_progress = 2131296360;
        public static final int amap_map3d_search_input = 2131296361;
        public static final int amap_map3d_search_input_clean = 2131296362;
        public static final int amap_map3d_search_input_searchimg = 2131296363;
        public static final int amap_map3d_search_listview = 2131296364;
    }

    public static final class layout {
        public static final int amap_map3d_expand_header = 2131492899;
        public static final int amap_map3d_mapdialog_layout = 2131492900;
        public static final int amap_map3d_offlinemap_child = 2131492901;
        public static final int amap_map3d_offlinemap_group = 2131492902;
        public static final int amap_map3d_service_offlinemap_layout = 2131492903;
    }

    public static final class string {
        public static final int amap_map3d_app_name = 2131820614;
    }

    public static final class style {
        public static final int amap_map3d_AppBaseTheme = 2131886762;
        public static final int amap_map3d_AppTheme = 2131886763;
    }

    public static final class styleable {
        public static final int[] amap_map3d_DownloadProgressView = new int[]{2130968619, 2130968620, 2130968621, 2130968622};
        public static final int amap_map3d_DownloadProgressView_amap_map3d_progressColor = 0;
        public static final int amap_map3d_DownloadProgressView_amap_map3d_progressText = 1;
        public static final int amap_map3d_DownloadProgressView_amap_map3d_progressTextColor = 2;
        public static final int amap_map3d_DownloadProgressView_amap_map3d_progressTextSize = 3;
    }
}
