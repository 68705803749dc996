package com.pelreza.vclibs;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int certificate = 2130968749;
		public static final int civ_border_color = 2130968796;
		public static final int civ_border_overlay = 2130968797;
		public static final int civ_border_width = 2130968798;
		public static final int civ_fill_color = 2130968799;
		public static final int fileTitle = 2130969056;
		public static final int fontPath = 2130969091;
		public static final int pstsDividerColor = 2130969575;
		public static final int pstsDividerPadding = 2130969576;
		public static final int pstsDividerWidth = 2130969577;
		public static final int pstsIndicatorColor = 2130969578;
		public static final int pstsIndicatorHeight = 2130969579;
		public static final int pstsPaddingMiddle = 2130969580;
		public static final int pstsScrollOffset = 2130969581;
		public static final int pstsShouldExpand = 2130969582;
		public static final int pstsTabBackground = 2130969583;
		public static final int pstsTabPaddingLeftRight = 2130969584;
		public static final int pstsTextAllCaps = 2130969585;
		public static final int pstsTextAlpha = 2130969586;
		public static final int pstsTextSelectedAlpha = 2130969587;
		public static final int pstsTextSelectedStyle = 2130969588;
		public static final int pstsTextStyle = 2130969589;
		public static final int pstsUnderlineColor = 2130969590;
		public static final int pstsUnderlineHeight = 2130969591;
		public static final int showClear = 2130969657;

		private attr() {
		}
	}

	public static final class color {
		public static final int ad_text_primary = 2131099675;
		public static final int ad_text_secondary = 2131099676;
		public static final int black = 2131099683;
		public static final int cmn_black = 2131099704;
		public static final int colorPrimary = 2131099707;
		public static final int colorPrimaryDark = 2131099708;
		public static final int colorWhite = 2131099710;
		public static final int policy_color = 2131100251;
		public static final int white = 2131100279;

		private color() {
		}
	}

	public static final class drawable {
		public static final int accept_btn = 2131230806;
		public static final int ad_coich_fb_bg = 2131230809;
		public static final int bg_btn_ads = 2131230816;
		public static final int bg_round = 2131230817;
		public static final int buttonshape = 2131230829;
		public static final int ic_warning = 2131230901;
		public static final int install_btn = 2131230902;
		public static final int install_btn_extra_dul = 2131230903;
		public static final int logo = 2131230907;
		public static final int newappdialog = 2131230938;
		public static final int round = 2131230956;
		public static final int spl = 2131230958;
		public static final int stroke = 2131230960;

		private drawable() {
		}
	}

	public static final class font {
		public static final int minecraft = 2131296257;

		private font() {
		}
	}

	public static final class id {
		public static final int accept_btn = 2131361807;
		public static final int accept_terms_btn = 2131361808;
		public static final int ad_advertiser = 2131361867;
		public static final int ad_app_icon = 2131361868;
		public static final int ad_body = 2131361869;
		public static final int ad_call_to_action = 2131361870;
		public static final int ad_choices_container = 2131361871;
		public static final int ad_headline = 2131361872;
		public static final int ad_image = 2131361873;
		public static final int ad_image_bg = 2131361874;
		public static final int ad_media = 2131361875;
		public static final int ad_price = 2131361876;
		public static final int ad_stars = 2131361877;
		public static final int ad_store = 2131361878;
		public static final int animationView = 2131361895;
		public static final int b_name = 2131361908;
		public static final int banner_container = 2131361916;
		public static final int bottom = 2131361924;
		public static final int btn_start = 2131361934;
		public static final int btnview = 2131361935;
		public static final int checkBox1 = 2131361952;
		public static final int checkBoxss = 2131361954;
		public static final int data = 2131361987;
		public static final int dialog_exit = 2131362004;
		public static final int icone = 2131362098;
		public static final int iconeview = 2131362099;
		public static final int image_dialog = 2131362112;
		public static final int imgbot = 2131362113;
		public static final int imgtop = 2131362114;
		public static final int lable = 2131362131;
		public static final int layoutHeader = 2131362133;
		public static final int layout_img = 2131362134;
		public static final int native_ad_body = 2131362214;
		public static final int native_ad_call_to_action = 2131362215;
		public static final int native_ad_container = 2131362216;
		public static final int native_ad_icon = 2131362217;
		public static final int native_ad_media = 2131362218;
		public static final int native_ad_social_context = 2131362219;
		public static final int native_ad_sponsored_label = 2131362220;
		public static final int native_ad_title = 2131362221;
		public static final int native_container = 2131362222;
		public static final int native_icon_view = 2131362223;
		public static final int nativview = 2131362224;
		public static final int natviesads = 2131362225;
		public static final int no = 2131362236;
		public static final int retry_buttton = 2131362298;
		public static final int spin_kit = 2131362359;
		public static final int sponserd = 2131362363;
		public static final int toolbars = 2131362436;
		public static final int txt_decription = 2131362454;
		public static final int txt_title = 2131362456;
		public static final int txtmessagealert = 2131362457;
		public static final int txtno = 2131362458;
		public static final int txtyes = 2131362459;
		public static final int uadview = 2131362460;
		public static final int update = 2131362466;
		public static final int webview = 2131362480;
		public static final int yes = 2131362492;

		private id() {
		}
	}

	public static final class layout {
		public static final int activity_ads_splash = 2131558428;
		public static final int activity_lets_start = 2131558430;
		public static final int activity_pravcy_policy = 2131558434;
		public static final int ad_progress_dialog = 2131558436;
		public static final int ads_nativ_admob = 2131558437;
		public static final int ads_nativ_admob_normal_round_btn = 2131558438;
		public static final int ads_nativ_admob_round = 2131558439;
		public static final int ads_nativ_admob_small_size = 2131558440;
		public static final int ads_nativ_admob_square = 2131558441;
		public static final int ads_nativ_fb = 2131558442;
		public static final int ads_nativ_startapp = 2131558443;
		public static final int ads_nb_fb = 2131558444;
		public static final int ads_nb_startapp = 2131558445;
		public static final int all_banner = 2131558446;
		public static final int all_native = 2131558447;
		public static final int dialog_exit_layout = 2131558468;
		public static final int dialog_settings = 2131558470;
		public static final int installnewappdialog = 2131558483;
		public static final int mads_activity_splash = 2131558491;
		public static final int retry_layout = 2131558571;

		private layout() {
		}
	}

	public static final class raw {
		public static final int run = 2131755010;
		public static final int spksh = 2131755011;

		private raw() {
		}
	}

	public static final class string {
		public static final int app_name = 2131820574;
		public static final int connect_internet = 2131820602;
		public static final int err_somethingwentwrong = 2131820616;
		public static final int lbl_no = 2131820639;
		public static final int lbl_yes = 2131820640;
		public static final int policy_caution = 2131820770;
		public static final int retry = 2131820772;
		public static final int sponser_lebel = 2131820783;

		private string() {
		}
	}

	public static final class style {
		public static final int AppThemeNoActionBar = 2131886091;
		public static final int Transparent = 2131886810;
		public static final int appRatingBar = 2131887158;

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] CircleImageView = { 2130968796, 2130968797, 2130968798, 2130968799 };
		public static final int CircleImageView_civ_border_color = 0;
		public static final int CircleImageView_civ_border_overlay = 1;
		public static final int CircleImageView_civ_border_width = 2;
		public static final int CircleImageView_civ_fill_color = 3;
		public static final int[] FileSelectLayout = { 2130968749, 2130969056, 2130969657 };
		public static final int FileSelectLayout_certificate = 0;
		public static final int FileSelectLayout_fileTitle = 1;
		public static final int FileSelectLayout_showClear = 2;
		public static final int[] PagerSlidingTabStrip = { 2130969575, 2130969576, 2130969577, 2130969578, 2130969579,
				2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587,
				2130969588, 2130969589, 2130969590, 2130969591 };
		public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
		public static final int PagerSlidingTabStrip_pstsDividerWidth = 2;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 3;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
		public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 5;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 6;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 7;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_pstsTextAlpha = 11;
		public static final int PagerSlidingTabStrip_pstsTextSelectedAlpha = 12;
		public static final int PagerSlidingTabStrip_pstsTextSelectedStyle = 13;
		public static final int PagerSlidingTabStrip_pstsTextStyle = 14;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 15;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 16;

		private styleable() {
		}
	}

	public static final class xml {
		public static final int file_paths = 2132017152;
		public static final int network_security_config = 2132017153;

		private xml() {
		}
	}
}
