package com.alipay.mobile.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Holds the int ids for this package's views as public static final fields. Two kinds are mixed
 * here: fields given a literal where they are declared, and blank finals that get their value in
 * the static block below. Callers see the two kinds differently; see the notes on DatePicker and
 * action.
 */
public final class  R$id {
	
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
	public R$id() {
		// Boolean.FALSE unboxes to false, so the Log.v call never runs. Because Boolean.FALSE is a
		// field read and not a constant expression, javac still compiles the branch, so the
		// reference to ClassVerifier stays in the constructor's code. Deleting the branch deletes
		// that reference.
		if(Boolean.FALSE)
			Log.v("hackbyte ", ClassVerifier.class.toString());
	}
	
}
