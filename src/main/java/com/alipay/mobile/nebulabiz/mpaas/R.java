package com.alipay.mobile.nebulabiz.mpaas;

public final class R {
    /**
     * String resource ids as int constants.
     */
    public static final class string {
        /**
         * Being static final, these values are inlined into classes that use them, so a changed value
         * only takes effect after those classes are recompiled.
         */
        public final static int add_favorites_failed = 688128000;
        public final static int add_favorites_success = 688128001;
        public final static int cancel = 688128002;
        public final static int canceldownload = 688128003;
        public final static int dec_qrcode = 688128004;
        public final static int download = 688128005;
        public final static int downloadfail = 688128006;
        public final static int downloading = 688128007;
        public final static int downloadsuccess = 688128008;
        public final static int favoriteurl = 688128009;
        public final static int getcontact_failed_auth = 688128047;
        public final static int h5_app_update_data = 688128010;
        public final static int h5_cancel = 688128048;
        public final static int h5_choose_album = 688128049;
        public final static int h5_download_warn = 688128050;
        public final static int h5_download_warn_not_wifi = 688128051;
        public final static int h5_download_warn_title = 688128052;
        public final static int h5_error_app_msg = 688128011;
        public final static int h5_error_getAppInfo = 688128053;
        public final static int h5_error_message = 688128054;
        public final static int h5_file_notFound = 688128055;
        public final static int h5_list_empty = 688128056;
        public final static int h5_no_right = 688128057;
        public final static int h5_no_right_invoke = 688128058;
        public final static int h5_photo = 688128059;
        public final static int h5_provider = 688128060;
        public final static int h5_shareurl = 688128012;
        public final static int h5_update_again = 688128013;
        public final static int h5_update_fail = 688128014;
        public final static int h5_update_loading = 688128015;
        public final static int h5_upload_file = 688128061;
        public final static int h5_video = 688128062;
        public final static int inputsafe = 688128016;
        public final static int invalidparam = 688128017;
        public final static int locate_failed = 688128018;
        public final static int locate_failed_auth = 688128019;
        public final static int locate_failed_gps = 688128020;
        public final static int locate_net_error = 688128021;
        public final static int locate_timeout = 688128022;
        public final static int locationmsg = 688128023;
        public final static int locationnegbtn = 688128024;
        public final static int locationposbtn = 688128025;
        public final static int logoutfail = 688128026;
        public final static int long_string_error = 688128027;
        public final static int lossparam = 688128028;
        public final static int nav_share = 688128029;
        public final static int networkbusi = 688128030;
        public final static int norightinvoke = 688128031;
        public final static int not_get_value = 688128032;
        public final static int notagreeuseloc = 688128033;
        public final static int ok = 688128034;
        public final static int ppdownload = 688128035;
        public final static int registerfail = 688128036;
        public final static int rpc_exception = 688128037;
        public final static int rpc_exception_message = 688128038;
        public final static int save_failed = 688128063;
        public final static int save_image_failed = 688128039;
        public final static int save_image_to = 688128040;
        public final static int save_to_phone = 688128041;
        public final static int send_to_contact = 688128042;
        public final static int send_to_favorites = 688128043;
        public final static int startdownload = 688128044;
        public final static int syncupfail = 688128045;
        public final static int wifidownload = 688128064;
        public final static int whetherdownload = 688128046;

        public string() {
            super();
        }
    }
}
