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
		// The library's example screen (README)
		public static final int ap_example_screen = 0x2503003d;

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

	/**
	 * Holds the int ids for this package's views as public static final fields. Two kinds are mixed
	 * here: fields given a literal where they are declared, and blank finals that get their value in
	 * the static block below. Callers see the two kinds differently; see the notes on DatePicker and
	 * action.
	 */
	public static final class id {
	
		/**
		 * A field initialized with a literal is a compile-time constant, so javac copies its value
		 * into every class that reads it. If this number changes, those classes keep the old value
		 * until they are rebuilt. Fields of this kind can be used as switch case labels, and reading
		 * one does not initialize this class.
		 */
		public static final int DatePicker = 621216005;
		public static final int TimePicker = 621216006;
		/**
		 * A blank final is not a constant expression. Each read goes to this class at run time, so a
		 * new value takes effect without rebuilding callers. It cannot be a switch case label, and the
		 * first read runs the static block. Every blank final declared here must be assigned there
		 * exactly once, or the class will not compile.
		 */
		public static final int action;
		public static final int action_container;
		public static final int annouce_parent = 621215874;
		public static final int about_feedBack_txt = 621215774;
		public static final int above_bg = 621216000;
		public static final int body = 621215775;
		public static final int blue = 621215753;
		public static final int both = 621215756;
		public static final int bottom = 621215747;
		public static final int bottom_ll = 621215901;
		public static final int bottom_divider;
		public static final int bottom_divider_2;
		public static final int bottomLine;
		public static final int btnContainer = 621215776;
		public static final int btn_bottom_container;
		public static final int btn_bottom_left;
		public static final int btn_bottom_right;
		public static final int btn_cancel;
		public static final int btn_close;
		public static final int btn_confirm;
		public static final int btn_negative;
		public static final int btn_positive;
		public static final int btn_container = 621216009;
		public static final int btn_sub = 621216003;
		public static final int btn_search_bar_clear;
		public static final int button_ll;
		public static final int cancel = 621215902;
		public static final int center = 621215748;
		public static final int center_btn;
		public static final int center_txt = 621215878;
		public static final int checkCodeGetContainer;
		public static final int checkCodeImg;
		public static final int checkCodeInputBox;
		public static final int checkCodeSendButton;
		public static final int checkCodeSendInputBox;
		public static final int checkCodeTips;
		public static final int checkCodeImgRl = 621215880;
		public static final int checkCodeLine = 621215882;
		public static final int checkCodeTextView = 621215884;
		public static final int choice = 621215761;
		public static final int clearButton;
		public static final int close_pwd_input = 621216010;// 关闭键盘
		public static final int confirmText = 621215784;
		public static final int container;
		public static final int contact_photo_view = 621215785;
		public static final int content;
		public static final int contentImage = 621215998;
		public static final int contentName;
		public static final int custom_check_box;
		public static final int dark = 621215745;
		public static final int dataList = 621215789;
		public static final int datePicker1 = 621216012;
		public static final int dialog_bg;
		public static final int dismiss = 621215760;
		public static final int do_share = 621215790;
		public static final int downBtn;
		public static final int edit_line = 621215900;
		public static final int edit_text_box_notify_view = 621215791;
		public static final int edit_text_layout = 621215792;
		public static final int empty = 621215750;
		public static final int empty_text_view = 621215793;
		public static final int empty_view = 621215794;
		public static final int ensure = 621215903;
		public static final int framework_pullrefresh_indicator;
		public static final int framework_pullrefresh_loading;
		public static final int framework_pullrefresh_prompt = 621215799;
		public static final int framework_pullrefresh_normal;
		public static final int framework_pullrefresh_progress;
		public static final int framework_pullrefresh_shadow_loading;
		public static final int framework_pullrefresh_shadow_normal;
		public static final int framework_pullrefresh_text = 621216109;
		public static final int fristText = 621215800;
		public static final int funcButton = 621215801;
		public static final int global_search_button;
		public static final int green = 621215754;
		public static final int grid_view = 621215802;
		public static final int home_titlebar_kernel = 621215803;
		public static final int home_title_bar_left_generic_button;
		public static final int home_title_bar_left_generic_button_parent;
		public static final int home_title_bar_right_generic_imgbutton;
		public static final int home_title_bar_left_generic_imgbutton;
		public static final int home_title_bar_left_line;
		public static final int home_title_bar_right_generic_button;
		public static final int home_title_bar_title;
		public static final int home_title_bar_back_button;
		public static final int home_title_bar_right_generic_button_parent;
		public static final int home_title_bar_search_button_parent;
		public static final int icon;
		public static final int image_info = 621216008;
		public static final int images_layout;
		public static final int index_drawable;
		public static final int indicator;
		public static final int info_logo_bg;
		public static final int inputContent = 621215899;
		public static final int input_edittext = 621215806;
		public static final int item_name_view = 621215807;
		public static final int item_third_view = 621215808;
		public static final int item_bg;
		public static final int item_icon;
		public static final int item_state;
		public static final int item_name;
		public static final int number_indicator_spinner_content;
		public static final int keyborad_container = 621215809;
		public static final int key_bottom;
		public static final int key_enter;
		public static final int key_del1;
		public static final int key_123;
		public static final int key_ABC;
		public static final int key_space;
		public static final int key_dou = 621216072;// ,
		public static final int key_dot = 621216074;// .
		public static final int key_num_del1;
		public static final int key_num_enter;
		/**
		 * The digit keys' ids do not follow their digits. key_num_1 is 621216080 but key_num_0 is
		 * 621216093, and ids in that span such as 621216083, 621216087 and 621216091 belong to row
		 * frames set in the static block. Map an id to its digit through these fields, not by
		 * subtracting from another id.
		 */
		public static final int key_num_9 = 621216090; // 9
		public static final int key_num_8 = 621216089;  //8
		public static final int key_num_7 = 621216088; // 7
		public static final int key_num_6 = 621216086; // 6
		public static final int key_num_5 = 621216085; // 5
		public static final int key_num_3 = 621216082;// 3
		public static final int key_num_2 = 621216081;//2
		public static final int key_num_1 = 621216080;//1
		public static final int key_num_0 = 621216093;// 0
		public static final int safeNote1 = 621216037;
		public static final int safeNote2 = 621216077;
		public static final int key_switch1;
		public static final int key_switch2;
		public static final int keyboard;
		public static final int ll_key_area; // 全键盘区域
		public static final int ll_key_area_num;// 数字键盘区域
		public static final int row1_frame;
		public static final int row1_frame_num; // 数字键盘区域第一行
		public static final int row2_frame;
		public static final int row2_frame_num; // 数字键盘区域第二行
		public static final int row3_frame;
		public static final int row3_frame_num;// 数字键盘区域第三行
		public static final int row4_frame_num;// 数字键盘区域第四行
		/**
		 * key_q through key_p run from 621216040 to 621216049 in order, and row1_frame is 621216039.
		 * Each one is still a separate literal and nothing keeps them consecutive, so look each key up
		 * by its own field rather than by an offset from a neighbour.
		 */
		public static final int key_q = 621216040; //q
		public static final int key_w = 621216041; //w
		public static final int key_e = 621216042;//e;
		public static final int key_r = 621216043; //r
		public static final int key_t = 621216044; // t
		public static final int key_y = 621216045; //y
		public static final int key_u = 621216046; //u
		public static final int key_i = 621216047; //i
		public static final int key_o = 621216048; // o
		public static final int key_p = 621216049; // p
		public static final int key_a = 621216051;
		public static final int key_s = 621216052; // s
		public static final int key_d = 621216053; // d
		public static final int key_f = 621216054;	 // f
		public static final int key_g = 621216055; //g
		public static final int key_h = 621216056; // h
		public static final int key_j = 621216057; // j
		public static final int key_k = 621216058; // k
		public static final int key_l = 621216059; // l
		public static final int key_z = 621216062; // z
		public static final int key_x = 621216063; //x
		public static final int key_c = 621216064; //c
		public static final int key_v = 621216065; //v
		public static final int key_b = 621216066; // b
		public static final int key_n = 621216067; // n
		public static final int key_m = 621216068; //m
		public static final int key_4 = 621216084; //4
		public static final int lastImgBtn = 621215810;
		public static final int lastTextView = 621215904;
		public static final int left = 621215758;
		public static final int leftImage = 621215811;
		public static final int leftLabel = 621215883;
		public static final int leftText;
		public static final int left_icon_container = 621215963;
		public static final int left_icon_view = 621215964;
		public static final int left_image = 621215813;
		public static final int left_padding = 621215962;
		public static final int left_btn;
		public static final int left_switch_container;
		public static final int left_txt = 621215877;
		public static final int line = 621215768;
		public static final int linearLayout1;
		public static final int linearLayout2 = 621215820;
		public static final int linearLayout3 = 621216011;
		public static final int mini_linSimplePwdComponent = 621215911;
	
		public static final int line1_container = 621215968;
		public static final int line1_text = 621215814;
		public static final int line2_container = 621215971;
		public static final int line2_leftText = 621215815;
		public static final int line2_rightText = 621215816;
		public static final int line2_textlayout = 621215817;
		public static final int line_image = 621215818;
		public static final int link_image;
		public static final int link_text = 621215821;
		public static final int list_item = 621215770;
		public static final int list_image = 621215822;
		public static final int list_title;
		public static final int list_title_divider;
		public static final int loading = 621215823;
		/**
		 * Each mini_spwd_iv_n is one more than mini_spwd_rl_n; for example, rl_1 is 621215925 and iv_1
		 * is 621215926. That pairing comes only from the literals chosen, so treat the two fields as
		 * independent values.
		 */
		public static final int mini_spwd_iv_1 = 621215926;
		public static final int mini_spwd_iv_2 = 621215928;
		public static final int mini_spwd_iv_3 = 621215930;
		public static final int mini_spwd_iv_4 = 621215932;
		public static final int mini_spwd_iv_5 = 621215934;
		public static final int mini_spwd_iv_6 = 621215936;
		public static final int mini_spwd_input = 621215912;
		public static final int mini_spwd_rl_1 = 621215925;
		public static final int mini_spwd_rl_2 = 621215927;
		public static final int mini_spwd_rl_3 = 621215929;
		public static final int mini_spwd_rl_4 = 621215931;
		public static final int mini_spwd_rl_5 = 621215933;
		public static final int mini_spwd_rl_6 = 621215935;
	
		public static final int month_area = 621216016;
		public static final int month_text;
		public static final int month_up_btn;
		public static final int month_down_btn;
		public static final int year_area = 621216020;
		public static final int year_text;
		public static final int year_up_btn;
		public static final int year_down_btn;
		public static final int menu_click_icon;
		public static final int message;
		public static final int message_textview;
		public static final int more = 621215908;
	
		public static final int nameArea = 621215997;
		public static final int netWorkTip = 621215825;
		public static final int network_error = 621215749;
		public static final int noIconLayout = 621215876;
		public static final int none = 621215755;
		public static final int normal = 621215744;
		public static final int overflow = 621215752;
		public static final int performance_sdk_monitor_key = 621215851;
		public static final int performance_sdk_text_key;
		public static final int primary_action_view = 621215826;
		public static final int pull_refresh_logo_loading;
		public static final int pull_refresh_logo_normal;
		public static final int pullrefresh_indicator_text ;
		public static final int pullrefresh_loading_text ;
		public static final int red_point;
		public static final int red_point_text;
		public static final int refreshImg;
		public static final int refresh_overView = 621215828;
		public static final int repayment_iconView = 621215913;
		public static final int reveal = 621215759;
		public static final int right = 621215757;
		public static final int right_padding = 621215965;
		public static final int rightImage = 621215829;
		public static final int rightCheckBox;
		public static final int rightText;
		public static final int right_btn;
		public static final int right_txt = 621215879;
		public static final int right_icon_container = 621215966;
		public static final int right_icon_view = 621215967;
		public static final int right_icon;
		public static final int root_layout;
		public static final int round_corner = 621215769;
		public static final int search_bar_button;
		public static final int search_bar_button_text;
		public static final int search_bar_container;
		public static final int search_bar_icon;
		public static final int search_bar_inputbox;
		public static final int search_bar_inputbox_layout;
		public static final int search_bar_inputbox_layout_target;
		public static final int search_bar_inputbox_target;
		public static final int search_bar_search_btn_target;
		public static final int secondText = 621215831;
		public static final int shape_bacground = 621216127;
		public static final int share_above_bg;
		public static final int share_img = 621215832;
		public static final int showText;
		public static final int tips;
		public static final int sigle_tab_bg = 621215833;
		public static final int specialFuncImgButton = 621215999;//特殊图标
		public static final int subTitleTip = 621216007;
		public static final int sub_tips;
		public static final int switch_container;
		public static final int tabLine;
		public static final int tab = 621215885;
		public static final int tab_inner;
		public static final int table_arrow;
		public static final int table_iconView;
		public static final int table_left_big_image;
		public static final int table_left_image;
		public static final int table_left_text;
		public static final int table_left_text_2;
		public static final int table_left_text_3;
		public static final int table_left_text_4;
		public static final int table_right_bottom_image;
		public static final int table_right_image;
		public static final int table_right_text;
		public static final int table_right_txt = 621215914;
		public static final int table_right_text_2 = 621215848;
		public static final int table_right_text_3 = 621215849;
		public static final int table_right_top_text;
		public static final int tab_description = 621215835;
		public static final int tab_flag = 621215836;
		public static final int tabs;
		public static final int tab_tv;
		public static final int table_toggleButton;
	
		public static final int textView1 = 621215854;
		public static final int textView2 = 621215855;
		public static final int textView3 = 621215856;
		public static final int textNormal = 621215764;
		public static final int textNumber = 621215765;
		public static final int textDecimal = 621215766;
		public static final int textPassword = 621215767;
		public static final int tip_content;
		public static final int titleBar = 621215858;
		public static final int titleContainer = 621215859;
		public static final int titleTip = 621215898;
		public static final int title = 621215869;
		public static final int title_bar_back_button = 621215905;
		public static final int title_bar_feedback_button;
		public static final int title_bar_feedback_button_left_line;
		public static final int title_bar_feedback_button_parent;
		public static final int title_bar_generic_button = 621215860;
		public static final int title_bar_generic_button_parent;
		public static final int title_bar_generic_button_left_line;
		public static final int title_bar_blank_mid;
		public static final int title_bar_left_generic_button_parent;
		public static final int title_bar_left_generic_button;
		public static final int title_bar_left_button_parent;
		public static final int title_bar_left_button = 621215862;
		public static final int title_bar_progress = 621215907;
		public static final int title_bar_right_button_parent;
		public static final int title_bar_right_button = 621215863;
		public static final int title_bar_right_button_left_line;
		public static final int title_bar_third_button_right_line;
		public static final int title_bar_left_line;
		public static final int title_bar_third_button_parent;
		public static final int title_bar_third_button;
		public static final int title_bar_text = 621215906;
		public static final int title_bar_title = 621215864;
		public static final int title_bar_title_second;
		public static final int title_bar_rel_container;
		public static final int title_bar_title_rl;
		public static final int title_bar_top_rl;
		public static final int title_bar_top_ll;
		public static final int titlebar_kenel = 621215861;
		public static final int title_bg;
		public static final int title_top;
		public static final int title_txt_1;
		public static final int title_txt_2;
		public static final int title_txt_3;
		public static final int toast_image_bg;
		public static final int top = 621215746;
		public static final int topContainer;
		public static final int top_divider;
		public static final int triangle = 621215762;
		public static final int tryAgain = 621215865;
		public static final int underline = 621215763;
		public static final int unit = 621215866;
		public static final int upBtn;
		public static final int valid_date_view = 621215867;
		public static final int warning = 621215751;
		public static final int title_txt = 621216002;
		public static final int myviewpager;
		public static final int arrow_right  = 621215771;
		public static final int arrow_down  = 621215772;
		public static final int arrow_up  = 621215773;
		public static final int title_bar_status_bar = 621215937;
	
		public static final int social_tag_search_layout = 621215947;
		public static final int social_tag_search_left_icon = 621215948; 
		public static final int social_tag_search_content = 621215949;
		public static final int social_tag_search_tag_container = 621215952;
		public static final int social_tag_btn_clear = 621215950; 
		public static final int social_tag_search_input_layout = 621215953;
		public static final int social_tag_search_input_edit = 621215954;
		public static final int social_tag_input_bottom_line = 621215955;
	
		//social search actionbar related
		public static final int social_search_back_button;
		public static final int social_search_normal_layout = 621215939;
		public static final int social_btn_normal_do_search = 621215940;
		public static final int social_search_normal_left_icon = 621215941;
		public static final int social_search_normal_input = 621215942;
		public static final int social_search_voice_btn = 621215943;
		public static final int social_btn_normal_clear = 621215944;
		public static final int social_tag_search_back_button = 621215945;
		public static final int social_tag_search_left_line = 621215946;
		public static final int social_tag_search_content_area = 621215951;
	
		public static final int table_content = 621215972;
		public static final int table_content_assist = 621215973;
	
		public static final int listView;
		public static final int dialog_listView;
	
		public static final int table_title = 621215969;
		public static final int table_title_assist = 621215970;
	
		public static final int more_img = 621215909;
		
		// the views of the example screen (layout ap_example_screen)
		public static final int example_scroll = 0x25070180;
		public static final int example_home_title_bar = 0x25070181;
		public static final int example_title_bar = 0x25070182;
		public static final int example_announcement = 0x25070183;
		public static final int example_search_bar = 0x25070184;
		public static final int example_switch_tab = 0x25070185;
		public static final int example_line_group = 0x25070186;
		public static final int example_phone = 0x25070187;
		public static final int example_name = 0x25070188;
		public static final int example_table = 0x25070189;
		public static final int example_list_item = 0x2507018a;
		public static final int example_rows = 0x2507018b;
		public static final int example_tag_bar = 0x2507018c;
		public static final int example_flow = 0x2507018d;
		public static final int example_font_slider = 0x2507018e;
		public static final int example_check_box = 0x2507018f;
		public static final int example_refresh = 0x25070190;
		public static final int example_pinned_list = 0x25070191;
		public static final int example_pull_refresh = 0x25070192;
		public static final int example_swipe_list = 0x25070193;
		public static final int example_horizontal_list = 0x25070194;
		public static final int example_rounded_image = 0x25070195;
		public static final int example_circle_image = 0x25070196;
		public static final int example_auto_resize = 0x25070197;
		public static final int example_selection_bar = 0x25070198;
	
		/**
		 * Runs once, when the class is initialized. That happens the first time a blank final is read
		 * or an instance is created; reading only the literal-initialized fields does not trigger it.
		 * Assignment order here has no effect, because no assignment reads another field. Removing a
		 * line leaves its field unassigned and fails compilation, and so does a second assignment to
		 * the same field.
		 */
		static
		{
			action = 621215891;
			action_container = 621216001;
			bottomLine = 621215957;
			bottom_divider = 621216119;
			bottom_divider_2 = 621216122;
			btn_bottom_container = 621216120;
			btn_bottom_left = 621216121;
			btn_bottom_right = 621216123;
			btn_cancel = 621215777;
			btn_close = 621216111;
			btn_confirm = 621216118;
			btn_negative = 621215872;
			btn_positive = 621215873;
			btn_search_bar_clear = 621215924;
			button_ll = 621215871;
			center_btn = 621215960;
			checkCodeGetContainer = 621215778;
			checkCodeImg = 621215779;
			checkCodeInputBox = 621215780;
			checkCodeSendButton = 621215781;
			checkCodeSendInputBox = 621215782;
			checkCodeTips = 621215881;
			clearButton = 621215783;
			container = 621215870;
			content = 621215786;
			contentName = 621215787;
			custom_check_box = 621215788;
			dialog_bg = 621215868;
			dialog_listView = 621216100;
			downBtn = 621216015;
			framework_pullrefresh_indicator = 621215795;
			framework_pullrefresh_loading = 621215796;
			framework_pullrefresh_normal = 621215797;
			framework_pullrefresh_progress = 621215798;
			framework_pullrefresh_shadow_loading = 621215893;
			framework_pullrefresh_shadow_normal = 621215896;
			global_search_button = 621216029;
			home_title_bar_back_button = 621216024;
			home_title_bar_left_generic_button = 621216032;
			home_title_bar_left_generic_button_parent = 621216027;
			home_title_bar_left_generic_imgbutton = 621216031;
			home_title_bar_left_line = 621216025;
			home_title_bar_right_generic_button = 621216034;
			home_title_bar_right_generic_button_parent = 621216030;
			home_title_bar_right_generic_imgbutton = 621216033;
			home_title_bar_search_button_parent = 621216026;
			home_title_bar_title = 621216028;
			icon = 621215888;
			images_layout = 621215804;
			index_drawable = 621215805;
			indicator = 621216097;
			info_logo_bg = 621216114;
			item_bg = 621216101;
			item_icon = 621216102;
			item_name = 621216104;
			item_state = 621216103;
			key_123 = 621216071;
			key_ABC = 621216061;
			key_bottom = 621216070;
			key_del1 = 621216069;
			key_enter = 621216075;
			key_num_del1 = 621216092;
			key_num_enter = 621216094;
			key_space = 621216073;
			key_switch1 = 621216038;
			key_switch2 = 621216078;
			keyboard = 621216035;
			leftText = 621215812;
			left_btn = 621215959;
			left_switch_container = 621215981;
			linearLayout1 = 621215819;
			link_image = 621216004;
			listView = 621216108;
			list_title = 621216098;
			list_title_divider = 621216099;
			ll_key_area = 621216036;
			ll_key_area_num = 621216076;
			menu_click_icon = 621215980;
			message = 621215824;
			message_textview = 621216125;
			month_down_btn = 621216019;
			month_text = 621216018;
			month_up_btn = 621216017;
			myviewpager = 621216096;
			number_indicator_spinner_content = 621216105;
			performance_sdk_text_key = 621215852;
			pull_refresh_logo_loading = 621215892;
			pull_refresh_logo_normal = 621215895;
			pullrefresh_indicator_text = 621215897;
			pullrefresh_loading_text = 621215894;
			red_point = 621215910;
			red_point_text = 621216106;
			refreshImg = 621215827;
			rightCheckBox = 621215974;
			rightText = 621215830;
			right_btn = 621215961;
			right_icon = 621215875;
			root_layout = 621216124;
			row1_frame = 621216039;
			row1_frame_num = 621216079;
			row2_frame = 621216050;
			row2_frame_num = 621216083;
			row3_frame = 621216060;
			row3_frame_num = 621216087;
			row4_frame_num = 621216091;
			search_bar_button = 621215920;
			search_bar_button_text = 621215921;
			search_bar_container = 621215915;
			search_bar_icon = 621215922;
			search_bar_inputbox = 621215923;
			search_bar_inputbox_layout = 621215919;
			search_bar_inputbox_layout_target = 621215916;
			search_bar_inputbox_target = 621215917;
			search_bar_search_btn_target = 621215918;
			share_above_bg = 621216095;
			showText = 621216014;
			social_search_back_button = 621215938;
			sub_tips = 621215890;
			switch_container = 621215834;
			tabLine = 621215958;
			tab_inner = 621215886;
			tab_tv = 621215887;
			table_arrow = 621215837;
			table_iconView = 621215838;
			table_left_big_image = 621215839;
			table_left_image = 621215840;
			table_left_text = 621215841;
			table_left_text_2 = 621215842;
			table_left_text_3 = 621215843;
			table_left_text_4 = 621215844;
			table_right_bottom_image = 621215845;
			table_right_image = 621215846;
			table_right_text = 621215847;
			table_right_top_text = 621215850;
			table_toggleButton = 621215853;
			tabs = 621215956;
			tip_content = 621215857;
			tips = 621215889;
			title_bar_blank_mid = 621215990;
			title_bar_feedback_button = 621215985;
			title_bar_feedback_button_left_line = 621215983;
			title_bar_feedback_button_parent = 621215984;
			title_bar_generic_button_left_line = 621215988;
			title_bar_generic_button_parent = 621215989;
			title_bar_left_button_parent = 621215994;
			title_bar_left_generic_button = 621215987;
			title_bar_left_generic_button_parent = 621215986;
			title_bar_left_line = 621215982;
			title_bar_rel_container = 621215975;
			title_bar_right_button_left_line = 621215995;
			title_bar_right_button_parent = 621215996;
			title_bar_third_button = 621215992;
			title_bar_third_button_parent = 621215991;
			title_bar_third_button_right_line = 621215993;
			title_bar_title_rl = 621215976;
			title_bar_title_second = 621215979;
			title_bar_top_ll = 621215978;
			title_bar_top_rl = 621215977;
			title_bg = 621216107;
			title_top = 621216112;
			title_txt_1 = 621216115;
			title_txt_2 = 621216116;
			title_txt_3 = 621216117;
			toast_image_bg = 621216126;
			topContainer = 621216110;
			top_divider = 621216113;
			upBtn = 621216013;
			year_down_btn = 621216023;
			year_text = 621216022;
			year_up_btn = 621216021;
		}

		/**
		 * The class has no instance fields, so an instance offers nothing beyond what the static
		 * fields already give.
		 */
		public id() {
			// Boolean.FALSE unboxes to false, so the Log.v call never runs. Because Boolean.FALSE is a
			// field read and not a constant expression, javac still compiles the branch, so the
			// reference to ClassVerifier stays in the constructor's code. Deleting the branch deletes
			// that reference.
			if(Boolean.FALSE)
				Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	
	}

	public static final class integer {
	
		/**
		 * A compile-time constant, copied into readers; they need rebuilding after a change.
		 */
		public static final int default_circle_indicator_orientation = 621674496;

		public integer() {
			// Never runs, yet keeps the ClassVerifier reference compiled in.
			if(Boolean.FALSE)
				Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	public static final class attr {
		public static final int supportEmoji = 0x25010000;
		public static final int emojiSize = 0x25010001;
		public static final int textScalable = 0x25010002;
		public static final int roundWidth = 0x25010003;
		public static final int roundHeight = 0x25010004;
		public static final int radiusY = 0x25010005;
		public static final int radiusX = 0x25010006;
		public static final int sixCharCount = 0x25010007;
		public static final int masked = 0x25010008;
		public static final int useLeftFrame = 0x25010009;
		public static final int showNumberIndicator = 0x2501000a;
		public static final int min = 0x2501000b;
		public static final int max = 0x2501000c;
		public static final int value = 0x2501000d;

		public attr() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class drawable {
		public static final int announcement_bg = 0x25020000;
		public static final int background_transparent = 0x25020001;
		public static final int background_kitkat_black = 0x25020002;
		public static final int background_kitkat_blue = 0x25020003;
		public static final int background_kitkat_gray = 0x25020004;
		public static final int background_kitkat_green = 0x25020005;
		public static final int background_kitkat_orange = 0x25020006;
		public static final int background_kitkat_purple = 0x25020007;
		public static final int background_kitkat_red = 0x25020008;
		public static final int background_kitkat_white = 0x25020009;
		public static final int background_standard_black = 0x2502000a;
		public static final int background_standard_blue = 0x2502000b;
		public static final int background_standard_gray = 0x2502000c;
		public static final int background_standard_green = 0x2502000d;
		public static final int background_standard_orange = 0x2502000e;
		public static final int background_standard_purple = 0x2502000f;
		public static final int background_standard_red = 0x25020010;
		public static final int background_standard_white = 0x25020011;
		public static final int input_box_line_blue = 0x25020012;
		public static final int input_box_line_green = 0x25020013;
		public static final int input_box_line_normal = 0x25020014;
		public static final int keyboard_key_shift_up = 0x25020015;
		public static final int keyboard_key_shift_down = 0x25020016;
		public static final int keyborad_show = 0x25020017;
		public static final int list_dialog_is_selected = 0x25020018;
		public static final int popmenu_item_mid_bg = 0x25020019;
		public static final int popmenu_item_mid_bg_up = 0x2502001a;
		public static final int popmenu_item_mid_bg_down = 0x2502001b;
		public static final int popmenu_item_mid_bg_single = 0x2502001c;
		public static final int popmenu_list_devider = 0x2502001d;
		public static final int popmenu_shadow_bg = 0x2502001e;
		public static final int popmenu_shadow_bg_left = 0x2502001f;
		public static final int title_float_middle = 0x25020020;
		public static final int shock_point_small = 0x25020021;
		public static final int shock_point_large = 0x25020022;
		public static final int shock_point_more = 0x25020023;
		public static final int selector_share_item = 0x25020024;
		public static final int share_logo_sms = 0x25020025;
		public static final int share_logo_weibo = 0x25020026;
		public static final int share_logo_weixin = 0x25020027;
		public static final int share_logo_weixin_timeline = 0x25020028;
		public static final int share_logo_linkcopy = 0x25020029;
		public static final int share_logo_laiwang = 0x2502002a;
		public static final int share_logo_laiwang_timeline = 0x2502002b;
		public static final int share_logo_qzone = 0x2502002c;
		public static final int share_logo_qq = 0x2502002d;
		public static final int share_logo_contact = 0x2502002e;
		public static final int table_square_normal_selector = 0x2502002f;
		public static final int table_square_top_selector = 0x25020030;
		public static final int table_square_bottom_selector = 0x25020031;
		public static final int table_square_middle_selector = 0x25020032;
		public static final int table_line_selector = 0x25020033;
		public static final int sales_promotion_button = 0x25020034;
		public static final int titlebar_more_normal = 0x25020035;
		public static final int ap_back_icon = 0x25020036;
		public static final int ap_clear_icon = 0x25020037;
		public static final int ap_search_icon = 0x25020038;
		public static final int ap_arrow_icon = 0x25020039;
		public static final int table_new_flag = 0x2502003a;

		public drawable() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class anim {
		public static final int slide_in_bottom = 0x25040000;
		public static final int slide_out_bottom = 0x25040001;

		public anim() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class color {
		public static final int C_white = 0x25050000;
		public static final int indicator_stroke = 0x25050001;
		public static final int social_search_Blue = 0x25050002;
		public static final int social_search_Green = 0x25050003;
		public static final int transparent = 0x25050004;
		public static final int blueColor = 0x25050005;
		public static final int colorWhite = 0x25050006;

		public color() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class dimen {
		public static final int list_dialog_max_height = 0x25080000;
		public static final int notice_dialog_width_margin_window = 0x25080001;
		public static final int popmenu_margin_right = 0x25080002;
		public static final int popmenu_margin_top_btn = 0x25080003;
		public static final int popmenu_margin_left = 0x25080004;
		public static final int share_singleline_height = 0x25080005;
		public static final int indicator_radius = 0x25080006;
		public static final int share_top_padding = 0x25080007;
		public static final int share_side_padding = 0x25080008;
		public static final int share_vertical_spacing = 0x25080009;
		public static final int selfdraw_line_width = 0x2508000a;
		public static final int social_tag_search_extra_top = 0x2508000b;
		public static final int toast_hover = 0x2508000c;

		public dimen() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class array {
		public static final int keyboard_row1_abc_shift_up = 0x250a0000;
		public static final int keyboard_row2_abc_shift_up = 0x250a0001;
		public static final int keyboard_row3_abc_shift_up = 0x250a0002;
		public static final int keyboard_row1_abc_shift_down = 0x250a0003;
		public static final int keyboard_row2_abc_shift_down = 0x250a0004;
		public static final int keyboard_row3_abc_shift_down = 0x250a0005;
		public static final int keyboard_row1_num_shift_up = 0x250a0006;
		public static final int keyboard_row2_num_shift_up = 0x250a0007;
		public static final int keyboard_row3_num_shift_up = 0x250a0008;
		public static final int keyboard_row1_num_shift_down = 0x250a0009;
		public static final int keyboard_row2_num_shift_down = 0x250a000a;
		public static final int keyboard_row3_num_shift_down = 0x250a000b;
		public static final int keyboard_row2_num_shift_up_des = 0x250a000c;
		public static final int keyboard_row3_num_shift_up_des = 0x250a000d;
		public static final int keyboard_row2_num_shift_down_des = 0x250a000e;
		public static final int keyboard_row3_num_shift_down_des = 0x250a000f;

		public array() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}

	public static final class styleable {
		public static final int[] emojiAttr = { 0x25010000, 0x25010001, 0x25010002 };
		public static final int[] RoundAngleImageView = { 0x25010003, 0x25010004, 0x25010005, 0x25010006 };
		public static final int[] sixCharInputBox = { 0x25010007, 0x25010008 };
		public static final int[] yearMonthPicker = { 0x25010009 };
		public static final int[] FontSizeSlider = { 0x2501000a, 0x2501000b, 0x2501000c, 0x2501000d };

		public styleable() {
			if (Boolean.FALSE) {
				Log.v("hackbyte ", ClassVerifier.class.toString());
			}
		}
	}
}
