package com.fenrivia.msiaps;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int tahun = 2130903040;
        public static final int tipe_cuti = 2130903041;

        private array() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886110;
        public static final int default_web_client_id = 2131886156;
        public static final int firebase_database_url = 2131886165;
        public static final int gcm_defaultSenderId = 2131886178;
        public static final int google_api_key = 2131886179;
        public static final int google_app_id = 2131886180;
        public static final int google_crash_reporting_api_key = 2131886181;
        public static final int google_storage_bucket = 2131886182;
        public static final int project_id = 2131886307;
        public static final int tab = 2131886324;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MSIAPS = 2131952158;

        private style() {
        }
    }

    public static final class drawable {
        public static final int about = 2131230840;
        public static final int absensi = 2131230841;
        public static final int bg_login = 2131230844;
        public static final int cuti = 2131230875;
        public static final int dataabsensi = 2131230876;
        public static final int editprofile = 2131230882;
        public static final int home = 2131230885;
        public static final int ic_launcher_background = 2131230890;
        public static final int ic_launcher_foreground = 2131230891;
        public static final int icon = 2131230904;
        public static final int less_rounded_blue_border = 2131230905;
        public static final int logout = 2131230906;
        public static final int menu = 2131230930;
        public static final int password = 2131230989;
        public static final int payslip = 2131230990;
        public static final int profile = 2131230993;
        public static final int rounded_blue_border = 2131230995;
        public static final int rounded_button_selector = 2131230996;
        public static final int selector = 2131230997;
        public static final int splash = 2131231000;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_absensi = 2131492892;
        public static final int activity_change_password = 2131492893;
        public static final int activity_cuti = 2131492894;
        public static final int activity_edit_profile = 2131492895;
        public static final int activity_fabsensi = 2131492896;
        public static final int activity_fdata_absensi = 2131492897;
        public static final int activity_fgaji = 2131492898;
        public static final int activity_inputcuti = 2131492899;
        public static final int activity_listview = 2131492900;
        public static final int activity_login = 2131492901;
        public static final int activity_lv_absensi = 2131492902;
        public static final int activity_lv_gaji = 2131492903;
        public static final int activity_main = 2131492904;
        public static final int activity_menu = 2131492905;
        public static final int activity_osmaps = 2131492906;
        public static final int activity_profile = 2131492907;
        public static final int activity_splash = 2131492908;
        public static final int listitem = 2131492926;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_cuti = 2131623936;
        public static final int menu_navigation = 2131623937;

        private menu() {
        }
    }

    public static final class id {
        public static final int JmlAnak = 2131296261;
        public static final int NoKTP = 2131296264;
        public static final int NoNPWP = 2131296265;
        public static final int absensi = 2131296273;
        public static final int alamat = 2131296333;
        public static final int bagian = 2131296350;
        public static final int bottom_navigation = 2131296358;
        public static final int btn_absensi = 2131296363;
        public static final int btn_absensi_in = 2131296364;
        public static final int btn_absensi_out = 2131296365;
        public static final int btn_change_password = 2131296366;
        public static final int btn_cuti = 2131296367;
        public static final int btn_data_absensi = 2131296368;
        public static final int btn_edit_profile = 2131296369;
        public static final int btn_gaji = 2131296370;
        public static final int btn_login = 2131296371;
        public static final int btn_lokasi = 2131296372;
        public static final int btn_photo_absensi = 2131296373;
        public static final int btn_recruitment = 2131296374;
        public static final int code = 2131296402;
        public static final int continent = 2131296411;
        public static final int home = 2131296493;
        public static final int icon = 2131296497;
        public static final int img_absensi = 2131296504;
        public static final int input_cuti = 2131296509;
        public static final int keperluan = 2131296516;
        public static final int lv_absensi = 2131296528;
        public static final int lv_gaji = 2131296529;
        public static final int mail = 2131296531;
        public static final int map = 2131296532;
        public static final int menu = 2131296558;
        public static final int nama = 2131296593;
        public static final int nik = 2131296604;
        public static final int phone = 2131296630;
        public static final int profile = 2131296635;
        public static final int progressBar_cyclic = 2131296636;
        public static final int project = 2131296639;
        public static final int simpleListView = 2131296693;
        public static final int spinner_gaji_periode = 2131296705;
        public static final int spinner_gaji_tahun = 2131296706;
        public static final int spinner_tahun_cuti = 2131296707;
        public static final int tanggal = 2131296743;
        public static final int tanggal2 = 2131296744;
        public static final int tbl_cuti = 2131296745;
        public static final int tbl_data_absensi = 2131296746;
        public static final int tempatLahir = 2131296747;
        public static final int textView = 2131296755;
        public static final int tglLahir = 2131296765;
        public static final int tipe_cuti = 2131296767;
        public static final int txt_Jam = 2131296783;
        public static final int txt_Jarak = 2131296784;
        public static final int txt_Lat = 2131296785;
        public static final int txt_Lokasi = 2131296786;
        public static final int txt_absensi_nama = 2131296787;
        public static final int txt_absensi_nik = 2131296788;
        public static final int txt_absensi_posisi = 2131296789;
        public static final int txt_akhir_data_absensi = 2131296790;
        public static final int txt_awal_data_absensi = 2131296791;
        public static final int txt_change_password_confirm = 2131296792;
        public static final int txt_change_password_new = 2131296793;
        public static final int txt_cuti_nama = 2131296794;
        public static final int txt_cuti_nik = 2131296795;
        public static final int txt_cuti_posisi = 2131296796;
        public static final int txt_data_absensi_nama = 2131296797;
        public static final int txt_data_absensi_nik = 2131296798;
        public static final int txt_data_absensi_posisi = 2131296799;
        public static final int txt_edit_profile_anak = 2131296800;
        public static final int txt_edit_profile_npwp = 2131296801;
        public static final int txt_gaji_nama = 2131296802;
        public static final int txt_gaji_nik = 2131296803;
        public static final int txt_gaji_posisi = 2131296804;
        public static final int txt_lv_absensi_tanggal = 2131296805;
        public static final int txt_lv_gaji_akhir = 2131296806;
        public static final int txt_lv_gaji_net_judul = 2131296807;
        public static final int txt_lv_gaji_tengah = 2131296808;
        public static final int txt_main_nama = 2131296809;
        public static final int txt_main_nik = 2131296810;
        public static final int txt_main_posisi = 2131296811;
        public static final int txt_password = 2131296812;
        public static final int txt_sisa_cuti = 2131296813;
        public static final int txt_username = 2131296814;

        private id() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int purple_200 = 2131100386;
        public static final int purple_500 = 2131100387;
        public static final int purple_700 = 2131100388;
        public static final int teal_200 = 2131100401;
        public static final int teal_700 = 2131100402;
        public static final int white = 2131100405;

        private color() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int network_security_config = 2132082690;
        public static final int provider_paths = 2132082691;

        private xml() {
        }
    }
}
