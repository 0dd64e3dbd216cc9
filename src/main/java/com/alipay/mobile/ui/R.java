package com.alipay.mobile.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public final class R {

	public static final class layout {
		public static final int ap_abs_table_layout;
		public static final int ap_alert_dialog;
		public static final int ap_announcement_view;
		public static final int ap_bank_no_icon_table_view = 0x25030005;
		public static final int ap_bankcardlistitem_layout = 0x25030006;
		public static final int ap_checkcode_geter_layout = 0x25030007;
		public static final int ap_checkcode_sender_horizontal_view = 0x25030008;
		public static final int ap_checkcode_sender_vertical_view = 0x25030009;
		public static final int ap_checkcode_text_view = 0x2503000b;
		public static final int ap_default_tab_view;
		public static final int ap_flow_tip_view;
		public static final int ap_framework_pullrefresh_overview;
		public static final int ap_input_dialog = 0x2503000e;
		public static final int ap_inputbox;
		public static final int ap_line_inputbox;
		public static final int ap_line_table_layout = 0x25030011;
		public static final int ap_lite_title_bar = 0x25030012;
		public static final int ap_pwd_input;
		public static final int ap_repaymentstatus_layout = 0x25030014;
		public static final int ap_search_bar;
		public static final int ap_six_number_pwd_input;
		public static final int ap_social_search_bar;
		public static final int ap_social_tag_search_bar = 0x25030018;
		public static final int ap_social_tag_search_bar_tag = 0x25030019;
		public static final int ap_switch_tab_layout;
		public static final int ap_switch_tab_three = 0x2503001b;
		public static final int ap_switch_tab_two = 0x2503001c;
		public static final int ap_table_rows_layout = 0x2503001d;
		public static final int ap_textview_with_checkbox = 0x2503001e;
		public static final int ap_title_bar;
		public static final int ap_todo_list_item = 0x25030020;
		public static final int ap_two_text_view = 0x25030021;
		public static final int au_inputbox = 0x25030022;
		public static final int bottom_popup_action_dialog = 0x25030023;
		public static final int bottom_popup_action_dialog_subbtn = 0x25030024;
		public static final int checkbox_with_link_text = 0x25030025;
		public static final int date_time_picker_dialog = 0x25030026;
		public static final int dialog_normal_pop = 0x25030027;
		public static final int dialog_six_char_pwd_input = 0x25030028;
		public static final int dialog_six_no_pwd_input = 0x25030029;
		public static final int ext_express_year_month_picker = 0x2503002a;
		public static final int ext_express_year_month_picker_year_first = 0x2503002b;
		public static final int ext_number_picker = 0x2503002c;
		public static final int ext_year_month_picker;
		public static final int ext_year_month_picker_year_first;
		public static final int generic_progress_dialog;
		public static final int home_title_bar;
		public static final int keyboard;
		public static final int layout_share_select;
		public static final int list_dialog_pop;
		public static final int list_item_dialog;
		public static final int number_indicator_spinner;
		public static final int pomenu_item;
		public static final int popmenu;
		public static final int refresh_loading = 0x25030001;
		public static final int sales_promotion_dialog;
		public static final int simple_toast;
		public static final int simple_toast_with_img;
		public static final int supertoast = 0x2503003b;
		public static final int supertoast_new_layout;
		public static final int transient_notification = 0x25030000;

		static {
			ap_abs_table_layout = 0x25030002;
			ap_alert_dialog = 0x25030003;
			ap_announcement_view = 0x25030004;
			ap_default_tab_view = 0x2503000c;
			ap_flow_tip_view = 0x2503000d;
			ap_framework_pullrefresh_overview = 0x2503000a;
			ap_inputbox = 0x2503000f;
			ap_line_inputbox = 0x25030010;
			ap_pwd_input = 0x25030013;
			ap_search_bar = 0x25030015;
			ap_six_number_pwd_input = 0x25030016;
			ap_social_search_bar = 0x25030017;
			ap_switch_tab_layout = 0x2503001a;
			ap_title_bar = 0x2503001f;
			ext_year_month_picker = 0x2503002d;
			ext_year_month_picker_year_first = 0x2503002e;
			generic_progress_dialog = 0x2503002f;
			home_title_bar = 0x25030030;
			keyboard = 0x25030031;
			layout_share_select = 0x25030032;
			list_dialog_pop = 0x25030033;
			list_item_dialog = 0x25030034;
			number_indicator_spinner = 0x25030035;
			pomenu_item = 0x25030036;
			popmenu = 0x25030037;
			sales_promotion_dialog = 0x25030038;
			simple_toast = 0x25030039;
			simple_toast_with_img = 0x2503003a;
			supertoast_new_layout = 0x2503003c;
		}

		public layout() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class raw {
		public static final int diaoqian = 0x25060000;

		public raw() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class string {

		public static final int back_button;
		public static final int cancel = 0x25090001;
		public static final int checkCode = 0x25090002;
		public static final int checkCodeLoading;
		public static final int clear = 0x25090059;
		public static final int confirm = 0x25090004;
		public static final int feedback = 0x2509005a;
		public static final int flow_network_check = 0x25090005;
		public static final int flow_network_error = 0x25090006;
		public static final int framework_refresh_loading = 0x25090007;
		public static final int getCheckCode = 0x25090008;
		public static final int keyboard_123;
		public static final int keyboard_abc;
		public static final int keyboard_and = 0x2509000b;
		public static final int keyboard_at = 0x2509000c;
		public static final int keyboard_baifenhao = 0x2509000d;
		public static final int keyboard_bolangfu = 0x2509000e;
		public static final int keyboard_chu = 0x2509000f;
		public static final int keyboard_danyinhao = 0x25090010;
		public static final int keyboard_dayu = 0x25090011;
		public static final int keyboard_deng = 0x25090012;
		public static final int keyboard_dian = 0x25090013;
		public static final int keyboard_douhao = 0x25090014;
		public static final int keyboard_fanxiexian = 0x25090015;
		public static final int keyboard_fenhao = 0x25090016;
		public static final int keyboard_jia = 0x25090017;
		public static final int keyboard_jianhao = 0x25090018;
		public static final int keyboard_jinghao = 0x25090019;
		public static final int keyboard_kongge = 0x2509001a;
		public static final int keyboard_maohao = 0x2509001b;
		public static final int keyboard_meiyuan = 0x2509001c;
		public static final int keyboard_qiehuan = 0x2509001d;
		public static final int keyboard_rmb = 0x2509001e;
		public static final int keyboard_shanchu = 0x2509001f;
		public static final int keyboard_shangjiantou = 0x25090020;
		public static final int keyboard_shuangyin = 0x25090021;
		public static final int keyboard_shuxian = 0x25090022;
		public static final int keyboard_switch_hint = 0x25090023;
		public static final int keyboard_tanhao = 0x25090024;
		public static final int keyboard_wenhao = 0x25090025;
		public static final int keyboard_xiahuaxian = 0x25090026;
		public static final int keyboard_xiaoyu = 0x25090027;
		public static final int keyboard_xinghao = 0x25090028;
		public static final int keyboard_youda = 0x25090029;
		public static final int keyboard_youfang = 0x2509002a;
		public static final int keyboard_youkuohao = 0x2509002b;
		public static final int keyboard_zhengxiexian = 0x2509002c;
		public static final int keyboard_zuoda = 0x2509002d;
		public static final int keyboard_zuofang = 0x2509002e;
		public static final int keyboard_zuokuohao = 0x2509002f;
		public static final int keyboard_zuopiehao = 0x25090030;
		public static final int laiwang_not_install = 0x25090031;
		public static final int limit_rpc_subtitle;
		public static final int limit_rpc_title;
		public static final int link_copy_success = 0x25090033;
		public static final int mini_str_null;
		public static final int mobile_checkCode = 0x25090035;
		public static final int mobile_input_checkCode = 0x25090036;
		public static final int mobile_input_resent_checkCode = 0x25090037;
		public static final int pwd_input_dialog_disc = 0x25090038;
		public static final int pwd_input_dialog_titile = 0x25090039;
		public static final int requireCheckCode = 0x2509003a;
		public static final int resendCheckCode = 0x2509003b;
		public static final int retry_later;
		public static final int rightCheckCode = 0x2509003d;
		public static final int safe_keyboard = 0x2509005c;
		public static final int search = 0x2509003e;
		public static final int sendCheckCode = 0x2509003f;
		public static final int share_name_contact;
		public static final int share_name_laiwang;
		public static final int share_name_laiwang_timeline;
		public static final int share_name_linkcopy;
		public static final int share_name_qq;
		public static final int share_name_qzone;
		public static final int share_name_sms;
		public static final int share_name_weibo;
		public static final int share_name_weixin;
		public static final int share_name_weixin_timeline;
		public static final int share_to_contact = 0x25090048;
		public static final int share_to_contact_timeline = 0x25090049;
		public static final int share_to_dingding = 0x2509004a;
		public static final int share_to_linkcopy = 0x2509004b;
		public static final int share_to_qq = 0x2509004c;
		public static final int share_to_qzone = 0x2509004d;
		public static final int share_to_sms = 0x2509004e;
		public static final int share_to_weibo = 0x2509004f;
		public static final int share_to_weixin = 0x25090050;
		public static final int share_to_weixin_timeline = 0x25090051;
		public static final int single_word;
		public static final int standard;
		public static final int symbol = 0x25090060;
		public static final int timeAfter;
		public static final int timeAfter_type2;
		public static final int tryAgin = 0x25090055;
		public static final int try_again_once;
		public static final int voice_search = 0x25090061;
		public static final int warnning = 0x25090057;
		public static final int weibo_auth_fail = 0x25090058;

		static {
			back_button = 0x25090000;
			checkCodeLoading = 0x25090003;
			keyboard_123 = 0x25090009;
			keyboard_abc = 0x2509000a;
			limit_rpc_subtitle = 0x25090034;
			limit_rpc_title = 0x25090032;
			mini_str_null = 0x2509005b;
			retry_later = 0x2509003c;
			share_name_contact = 0x25090040;
			share_name_laiwang = 0x2509005d;
			share_name_laiwang_timeline = 0x2509005e;
			share_name_linkcopy = 0x25090041;
			share_name_qq = 0x25090042;
			share_name_qzone = 0x25090043;
			share_name_sms = 0x25090044;
			share_name_weibo = 0x25090045;
			share_name_weixin = 0x25090046;
			share_name_weixin_timeline = 0x25090047;
			single_word = 0x2509005f;
			standard = 0x25090052;
			timeAfter = 0x25090053;
			timeAfter_type2 = 0x25090054;
			try_again_once = 0x25090056;
		}

		public string() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class style {

		public static final int blueButtonStyle = 0x250b004a;
		public static final int bottom_popup_dialog;
		public static final int check_code_button_style = 0x250b004e;
		public static final int client_application_bg = 0x250b0000;
		public static final int dialogButtonStyle = 0x250b0001;
		public static final int dialog_with_no_title_style = 0x250b004f;
		public static final int dialog_with_no_title_style_trans_bg;
		public static final int framework_pullrefresh_overview;
		public static final int greenButtonStyle = 0x250b004b;
		public static final int greenSmallButtonStyle = 0x250b004c;
		public static final int layoutButtonDarkbgStyle = 0x250b0005;
		public static final int layoutButtonStyle = 0x250b0004;
		public static final int mainButtonDarkbgStyle = 0x250b0003;
		public static final int mainButtonStyle = 0x250b0002;
		public static final int makeStyle = 0x250b0052;
		public static final int safekeyboard_line4 = 0x250b0053;
		public static final int share_select_dialog = 0x250b0054;
		public static final int simple_button_style = 0x250b0055;
		public static final int subButtonStyle = 0x250b0006;
		public static final int subSubButtonDarkbgStyle = 0x250b0007;
		public static final int subSubButtonStyle = 0x250b0048;
		public static final int switch_btn_left_style = 0x250b0056;
		public static final int switch_btn_right_style = 0x250b0057;
		public static final int text_16 = 0x250b0008;
		public static final int text_18 = 0x250b0009;
		public static final int text_20 = 0x250b000a;
		public static final int text_22 = 0x250b000b;
		public static final int text_24 = 0x250b000c;
		public static final int text_26 = 0x250b000d;
		public static final int text_28 = 0x250b000e;
		public static final int text_30 = 0x250b000f;
		public static final int text_34 = 0x250b0058;
		public static final int text_blue_16 = 0x250b0010;
		public static final int text_blue_18 = 0x250b0011;
		public static final int text_blue_20 = 0x250b0012;
		public static final int text_blue_22 = 0x250b0013;
		public static final int text_blue_24 = 0x250b0014;
		public static final int text_blue_26 = 0x250b0015;
		public static final int text_blue_28 = 0x250b0016;
		public static final int text_blue_30 = 0x250b0017;
		public static final int text_dark_blue_16 = 0x250b0018;
		public static final int text_dark_blue_18 = 0x250b0019;
		public static final int text_dark_blue_20 = 0x250b001a;
		public static final int text_dark_blue_22 = 0x250b001b;
		public static final int text_dark_blue_24 = 0x250b001c;
		public static final int text_dark_blue_26 = 0x250b001d;
		public static final int text_dark_blue_28 = 0x250b001e;
		public static final int text_dark_blue_30 = 0x250b001f;
		public static final int text_dark_gray_16 = 0x250b0020;
		public static final int text_dark_gray_18 = 0x250b0021;
		public static final int text_dark_gray_20 = 0x250b0022;
		public static final int text_dark_gray_22 = 0x250b0023;
		public static final int text_dark_gray_24 = 0x250b0024;
		public static final int text_dark_gray_26 = 0x250b0025;
		public static final int text_dark_gray_28 = 0x250b0026;
		public static final int text_dark_gray_30 = 0x250b0027;
		public static final int text_gray_16 = 0x250b0028;
		public static final int text_gray_18 = 0x250b0029;
		public static final int text_gray_20 = 0x250b002a;
		public static final int text_gray_22 = 0x250b002b;
		public static final int text_gray_24 = 0x250b002c;
		public static final int text_gray_26 = 0x250b002d;
		public static final int text_gray_28 = 0x250b002e;
		public static final int text_gray_30 = 0x250b002f;
		public static final int text_green_16 = 0x250b0030;
		public static final int text_green_18 = 0x250b0031;
		public static final int text_green_20 = 0x250b0032;
		public static final int text_green_22 = 0x250b0033;
		public static final int text_green_24 = 0x250b0034;
		public static final int text_green_26 = 0x250b0035;
		public static final int text_green_28 = 0x250b0036;
		public static final int text_green_30 = 0x250b0037;
		public static final int text_light_gray_16 = 0x250b0038;
		public static final int text_light_gray_18 = 0x250b0039;
		public static final int text_light_gray_20 = 0x250b003a;
		public static final int text_light_gray_22 = 0x250b003b;
		public static final int text_light_gray_24 = 0x250b003c;
		public static final int text_light_gray_26 = 0x250b003d;
		public static final int text_light_gray_28 = 0x250b003e;
		public static final int text_light_gray_30 = 0x250b003f;
		public static final int text_orange_16 = 0x250b0040;
		public static final int text_orange_18 = 0x250b0041;
		public static final int text_orange_20 = 0x250b0042;
		public static final int text_orange_22 = 0x250b0043;
		public static final int text_orange_24 = 0x250b0044;
		public static final int text_orange_26 = 0x250b0045;
		public static final int text_orange_28 = 0x250b0046;
		public static final int text_orange_30 = 0x250b0047;
		public static final int text_white_16 = 0x250b0059;
		public static final int text_white_28 = 0x250b005a;
		public static final int titlebar_button_style = 0x250b0049;
		public static final int window_push = 0x250b005b;

		static {
			bottom_popup_dialog = 0x250b004d;
			dialog_with_no_title_style_trans_bg = 0x250b0050;
			framework_pullrefresh_overview = 0x250b0051;
		}

		public style() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

}
