package com.iflytek.amap.assist;

public final class R {
    public static final class style {
        public static final int dialog=0x7f090000;
        public static final int kdialog=0x7f090001;
    }
    public static final class string {
        public static final int app_id=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int example_explain=0x7f070002;
        public static final int text_tts_source=0x7f070003;
        public static final int text_tts_source_en=0x7f070004;
        public static final int text_understand_hint=0x7f070006;
        public static final int text_isr_abnf_hint=0x7f070005;
        public static final int text_set=0x7f070007;
        public static final int text_navi_byrule=0x7f070008;
        public static final int text_begin=0x7f070009;
        public static final int text_begin_recognizer=0x7f07000a;
        public static final int text_upload_contacts=0x7f07000b;
        public static final int text_upload_userwords=0x7f07000c;
        public static final int text_upload_success=0x7f07000d;
        public static final int text_userword_empty=0x7f07000e;
        public static final int text_download_success=0x7f07000f;
        public static final int pref_key_iat_show=0x7f070010;
        public static final int pref_title_iat_show=0x7f070011;
        public static final int pref_title_iat_dwa=0x7f070012;
        public static final int tts_toast_format=0x7f070013;
        public static final int text_en_word=0x7f070014;
        public static final int text_en_sentence=0x7f070015;
        public static final int text_cn_syllable=0x7f070016;
        public static final int text_cn_word=0x7f070017;
        public static final int text_cn_sentence=0x7f070018;
    }
    public static final class raw {
        public static final int conf_client=0x7f040000;
        public static final int conf_platform=0x7f040001;
    }
    public static final class layout {
        public static final int baidu_tipstate=0x7f030000;
        public static final int listitem=0x7f030001;
        public static final int set=0x7f030002;
    }
    public static final class id {
        public static final int ItemDetail=0x7f0a0002;
        public static final int ItemName=0x7f0a0001;
        public static final int set_buzougaosu=0x7f0a0004;
        public static final int set_gaosuyouxian=0x7f0a0005;
        public static final int set_navi_byrule=0x7f0a0008;
        public static final int set_showfloat=0x7f0a0006;
        public static final int set_showroutes=0x7f0a0007;
        public static final int set_title=0x7f0a0003;
        public static final int tv_state=0x7f0a0000;
    }
    public static final class drawable {
        public static final int background_gasstation=0x7f020000;
        public static final int background_navibyrule=0x7f020001;
        public static final int background_park=0x7f020002;
        public static final int background_reboot=0x7f020003;
        public static final int background_selector=0x7f020004;
        public static final int background_selector2=0x7f020005;
        public static final int background_selector3=0x7f020006;
        public static final int background_selector4=0x7f020007;
        public static final int background_set=0x7f020008;
        public static final int background_set2=0x7f020009;
        public static final int bktip=0x7f02000a;
        public static final int ctrl=0x7f02000b;
        public static final int ctrl_p=0x7f02000c;
        public static final int gas=0x7f02000d;
        public static final int gas_p=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int icon_bt=0x7f020010;
        public static final int icon_bt_err=0x7f020011;
        public static final int icon_delmusic=0x7f020012;
        public static final int layout_backgroud=0x7f020020;
        public static final int line_background=0x7f020021;
        public static final int park=0x7f020013;
        public static final int park_p=0x7f020014;
        public static final int reboot=0x7f020015;
        public static final int reboot_p=0x7f020016;
        public static final int set_satellite_bar_gray=0x7f020017;
        public static final int set_satellite_bar_green=0x7f020018;
        public static final int set_satellite_bar_null=0x7f020019;
        public static final int setting=0x7f02001a;
        public static final int setting2=0x7f02001b;
        public static final int setting2_p=0x7f02001c;
        public static final int setting_p=0x7f02001d;
        public static final int web=0x7f02001e;
        public static final int web_disable=0x7f02001f;
    }
    public static final class dimen {
        public static final int margin_=0x7f060000;
        public static final int pading_=0x7f060001;
        public static final int btn_size=0x7f060002;
        public static final int txt_size=0x7f060003;
        public static final int line_height=0x7f060004;
    }
    public static final class color {
        public static final int white=0x7f050000;
        public static final int black=0x7f050001;
        public static final int blue=0x7f050002;
        public static final int blue2=0x7f050003;
        public static final int yellow=0x7f050004;
        public static final int transgray=0x7f050005;
        public static final int green1=0x7f050006;
        public static final int green3=0x7f050007;
        public static final int gray1=0x7f050008;
        public static final int gray2=0x7f050009;
        public static final int clrset=0x7f05000a;
        public static final int orange=0x7f05000b;
        public static final int list_backgroud_color=0x7f05000c;
        public static final int title_color=0x7f05000d;
        public static final int content_color=0x7f05000e;
        public static final int textcolor_navibyrule=0x7f05000f;
        public static final int textcolor_selector=0x7f050010;
        public static final int textcolor_start=0x7f050011;
        public static final int textcolor_start2=0x7f050012;
    }
    public static final class attr {
    }
    public static final class array {
        public static final int engine_entries=0x7f080000;
        public static final int engine_values=0x7f080001;
        public static final int voicer_cloud_entries=0x7f080002;
        public static final int voicer_cloud_values=0x7f080003;
        public static final int emot_entries=0x7f080004;
        public static final int emot_values=0x7f080005;
        public static final int stream_entries=0x7f080006;
        public static final int stream_values=0x7f080007;
        public static final int language_entries=0x7f080008;
        public static final int language_values=0x7f080009;
        public static final int ise_language_entries=0x7f08000a;
        public static final int ise_language_values=0x7f08000b;
        public static final int category_entries=0x7f08000c;
        public static final int category_values=0x7f08000d;
        public static final int result_level_entries=0x7f08000e;
        public static final int punc_entries=0x7f08000f;
        public static final int punc_values=0x7f080010;
        public static final int dwa_entries=0x7f080011;
    }
}
