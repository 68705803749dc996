package com.veltalia.mincraftskin.topskins;

public final class R {
  private R() {}

  public static final class anim {
    public static final int bounce = 2130771980;

    private anim() {}
  }

  public static final class array {
    public static final int com_google_android_gms_fonts_certs = 2130903040;

    public static final int com_google_android_gms_fonts_certs_dev = 2130903041;

    public static final int com_google_android_gms_fonts_certs_prod = 2130903042;

    public static final int preloaded_fonts = 2130903043;

    public static final int test_devices = 2130903044;

    private array() {}
  }

  public static final class color {
    public static final int black = 2131099683;

    public static final int colorAccent = 2131099705;

    public static final int colorAccentLite = 2131099706;

    public static final int colorPrimary = 2131099707;

    public static final int colorPrimaryDark2 = 2131099709;

    public static final int colorWhite = 2131099710;

    public static final int white = 2131100279;

    private color() {}
  }

  public static final class drawable {
    public static final int ad = 2131230808;

    public static final int adsbackgr = 2131230812;

    public static final int back_main = 2131230815;

    public static final int button_rotation3d = 2131230826;

    public static final int button_share = 2131230827;

    public static final int button_walk = 2131230828;

    public static final int card_top_background = 2131230830;

    public static final int ic_back = 2131230868;

    public static final int ic_close_black_24dp = 2131230871;

    public static final int ic_eye = 2131230873;

    public static final int ic_favorite_black_24dp = 2131230874;

    public static final int ic_favorite_black_24dp_adapter = 2131230875;

    public static final int ic_favorite_border_black_24dp = 2131230876;

    public static final int ic_gallery = 2131230879;

    public static final int ic_gamepad = 2131230880;

    public static final int ic_info_black_24dp = 2131230881;

    public static final int ic_launcher_background = 2131230883;

    public static final int ic_launcher_foreground = 2131230884;

    public static final int ic_like_gr = 2131230885;

    public static final int ic_rotation = 2131230896;

    public static final int ic_search = 2131230897;

    public static final int ic_search_black_24dp = 2131230898;

    public static final int ic_settings = 2131230899;

    public static final int ic_share = 2131230900;

    public static final int item_image_fragment_background = 2131230904;

    public static final int logo = 2131230907;

    public static final int more = 2131230926;

    public static final int placeholder = 2131230952;

    public static final int privacy = 2131230954;

    public static final int rate = 2131230955;

    public static final int share = 2131230957;

    public static final int start = 2131230959;

    private drawable() {}
  }

  public static final class font {
    public static final int carme = 2131296256;

    private font() {}
  }

  public static final class id {
    public static final int action_search = 2131361862;

    public static final int action_settings = 2131361863;

    public static final int age = 2131361886;

    public static final int appbar = 2131361898;

    public static final int back = 2131361909;

    public static final int banner_container = 2131361916;

    public static final int btn_start = 2131361934;

    public static final int cancle = 2131361942;

    public static final int checkBox2 = 2131361953;

    public static final int countRelative = 2131361980;

    public static final int dialog_exit = 2131362004;

    public static final int downloadbutton = 2131362012;

    public static final int fab = 2131362056;

    public static final int gv = 2131362085;

    public static final int imageButton = 2131362105;

    public static final int imageButton2 = 2131362106;

    public static final int imageButton3 = 2131362107;

    public static final int imageView10 = 2131362108;

    public static final int imageView2 = 2131362109;

    public static final int imageView3 = 2131362110;

    public static final int imageView7 = 2131362111;

    public static final int info = 2131362117;

    public static final int installbutton = 2131362118;

    public static final int likeimg = 2131362139;

    public static final int menu1 = 2131362171;

    public static final int menu2 = 2131362172;

    public static final int menu3 = 2131362173;

    public static final int menu_badge = 2131362174;

    public static final int menu_badge_icon = 2131362175;

    public static final int mine_settings_layout = 2131362178;

    public static final int mine_status_text = 2131362179;

    public static final int more = 2131362187;

    public static final int name = 2131362213;

    public static final int native_container = 2131362222;

    public static final int natviesads = 2131362225;

    public static final int no = 2131362236;

    public static final int p1 = 2131362260;

    public static final int policy = 2131362273;

    public static final int progressBar = 2131362279;

    public static final int progressBar2 = 2131362280;

    public static final int progressBar3 = 2131362281;

    public static final int progressBar4 = 2131362282;

    public static final int progressBar5 = 2131362283;

    public static final int qurekaimage = 2131362288;

    public static final int rate = 2131362290;

    public static final int relat222 = 2131362295;

    public static final int render = 2131362296;

    public static final int rot3d = 2131362306;

    public static final int share = 2131362338;

    public static final int skinImage = 2131362347;

    public static final int sta = 2131362371;

    public static final int start = 2131362373;

    public static final int textView = 2131362414;

    public static final int textView2 = 2131362415;

    public static final int textView3 = 2131362416;

    public static final int textView4 = 2131362417;

    public static final int textView5 = 2131362418;

    public static final int textView8 = 2131362419;

    public static final int toolbar = 2131362435;

    public static final int top100 = 2131362438;

    public static final int webview_privacy = 2131362481;

    public static final int yes = 2131362492;

    private id() {}
  }

  public static final class layout {
    public static final int activity_favorite = 2131558429;

    public static final int activity_letstart = 2131558431;

    public static final int activity_main = 2131558432;

    public static final int activity_more = 2131558433;

    public static final int activity_search = 2131558435;

    public static final int all_banner = 2131558446;

    public static final int all_native = 2131558447;

    public static final int content_main = 2131558451;

    public static final int dialog_exit_layout = 2131558468;

    public static final int dialog_pricacy_police = 2131558469;

    public static final int fragment = 2131558480;

    public static final int menu_action_item_badge = 2131558506;

    public static final int row_layout = 2131558572;

    private layout() {}
  }

  public static final class menu {
    public static final int main = 2131623938;

    public static final int popupmenu = 2131623939;

    public static final int search_menu = 2131623940;

    private menu() {}
  }

  public static final class raw {
    public static final int nullchar = 2131755009;

    private raw() {}
  }

  public static final class string {
    public static final int action_settings = 2131820571;

    public static final int age = 2131820572;

    public static final int app_name = 2131820574;

    public static final int appbar_scrolling_view_behavior = 2131820575;

    public static final int custom = 2131820604;

    public static final int default_web_client_id = 2131820605;

    public static final int download = 2131820613;

    public static final int downloaded = 2131820614;

    public static final int exit = 2131820619;

    public static final int favorite = 2131820624;

    public static final int firebase_database_url = 2131820626;

    public static final int gcm_defaultSenderId = 2131820627;

    public static final int google_api_key = 2131820628;

    public static final int google_app_id = 2131820629;

    public static final int google_crash_reporting_api_key = 2131820630;

    public static final int google_storage_bucket = 2131820631;

    public static final int install = 2131820635;

    public static final int installed = 2131820636;

    public static final int mine_custom = 2131820713;

    public static final int mine_origin = 2131820714;

    public static final int mine_trial = 2131820715;

    public static final int origin = 2131820764;

    public static final int skins = 2131820782;

    public static final int title_activity_favorite = 2131820787;

    public static final int top100desc = 2131820790;

    public static final int trial = 2131820791;

    private string() {}
  }

  public static final class style {
    public static final int CustomDialog2 = 2131886361;

    public static final int Theme_AppCompat = 2131886606;

    public static final int Theme_AppCompat_NoActionBar = 2131886627;

    public static final int Theme_AppCompat_Transparent = 2131886628;

    public static final int Toolbar = 2131886809;

    private style() {}
  }

  public static final class xml {
    public static final int provider_paths = 2132017154;

    private xml() {}
  }
}
