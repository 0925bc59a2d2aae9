/*
 * Turns a view inflated from one of this module's 92 layouts into its binding object, and turns a
 * layout tag string back into a layout id. getDataBinder converts the incoming layout id through
 * layoutIds into a local number from 1 to 92. It rejects a view with no tag, then picks
 * createBinding or createBinding1 by the number's group of 50. Each case compares the tag with one
 * fixed string and then either throws or constructs the binding, usually after reading view slots
 * from ViewDataBindingAccess.mapBindings. getLayoutId reads a tag map held in a nested class that
 * is filled on first use.
 */
package free.video.downloader.converter.music;

import text.Messages;

import maps.MapHelper;

import app.databinding.ActivityAllDownloadPermissionBinding;
import app.databinding.ActivityBookmarkBinding;
import app.databinding.ActivityCommonLoginBinding;
import app.databinding.ActivityDebugBinding;
import app.databinding.ActivityDownloadResultBinding;
import app.databinding.ActivityDownloadingBinding;
import app.databinding.ActivityIapGeneralBinding;
import app.databinding.ActivityImgPreviewBinding;
import app.databinding.ActivityImportPrivateBinding;
import app.databinding.ActivityLinkBinding;
import app.databinding.ActivityLinkV4Binding;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivityPatternLockBinding;
import app.databinding.ActivityPrivateDownloadsBinding;
import app.databinding.ActivitySearchBinding;
import app.databinding.ActivitySelectLanguageBinding;
import app.databinding.ActivitySettingsBinding;
import app.databinding.ActivityUseFolderGuideBinding;
import app.databinding.ActivityWhatsappBinding;
import app.databinding.AdCardBinding;
import app.databinding.CheckBoxFormBinding;
import app.databinding.DialogAdaptationDownloadListBinding;
import app.databinding.DialogBatteryOptBinding;
import app.databinding.DialogCheckVideoPlayBinding;
import app.databinding.DialogCheckVideoPlayV2Binding;
import app.databinding.DialogCompleteActionBinding;
import app.databinding.DialogContinueBrowsingBinding;
import app.databinding.DialogDeleteHistoryBinding;
import app.databinding.DialogDeletedTipsBinding;
import app.databinding.DialogDownloadTipBinding;
import app.databinding.DetailItemBinding;
import app.databinding.FrameTextItemBinding;
import app.databinding.RatingTextItemBinding;
import app.databinding.DialogGuideTimelineBinding;
import app.databinding.DialogInsLoginBinding;
import app.databinding.DialogLanguageBinding;
import app.databinding.DialogLogcatBinding;
import app.databinding.DialogLoginInsNoticeBinding;
import app.databinding.DialogMsgTipBinding;
import app.databinding.DialogMultiDownloadListBinding;
import app.databinding.DialogNetworkLoadingBinding;
import app.databinding.DialogNewClipboardBinding;
import app.databinding.DialogNoMediaFoundBinding;
import app.databinding.DialogOnPressWebItemBinding;
import app.databinding.DialogRenameBinding;
import app.databinding.DialogReportWebsiteBinding;
import app.databinding.DialogSearchEngineBinding;
import app.databinding.DialogSsYoutubeBinding;
import app.databinding.DialogStartContentTypeParsingBinding;
import app.databinding.DialogTipsBinding;
import app.databinding.DialogTwLoginBinding;
import app.databinding.DialogTwLoginNoticeBinding;
import app.databinding.DialogUnAdaptationDownloadListBinding;
import app.databinding.DialogUniversalBinding;
import app.databinding.DialogVideoSpeedBinding;
import app.databinding.DialogWebTabBinding;
import app.databinding.DialogWebsiteUnsupportBinding;
import app.databinding.DownloadingHeaderViewBinding;
import app.databinding.ItemCompleteBinding;
import app.databinding.ItemDefaultDonwloadListBinding;
import app.databinding.ItemDownloadListAdaptationBinding;
import app.databinding.ItemDownloadListMultiBinding;
import app.databinding.ItemDownloadListUnAdaptationBinding;
import app.databinding.ItemDownloadingBinding;
import app.databinding.ItemHomeRecentlyVisitedBinding;
import app.databinding.ItemHomeRecommendSiteV2Binding;
import app.databinding.ItemLinkDownloadGuideBinding;
import app.databinding.ItemMultiListResolutionBinding;
import app.databinding.ItemSharedDownloadGuideBinding;
import app.databinding.ItemWaImageBinding;
import app.databinding.ItemWaPagerBinding;
import app.databinding.ItemWaSavedBinding;
import app.databinding.ItemWaVideoBinding;
import app.databinding.LayoutDownloadGuideBinding;
import app.databinding.LayoutDownloadGuideContainerBinding;
import app.databinding.LayoutDownloadGuideRecommendBinding;
import app.databinding.LayoutDownloadGuideSecondBinding;
import app.databinding.LayoutNativeHomepageBinding;
import app.databinding.LayoutNativeHomepageV4Binding;
import app.databinding.LayoutOperationGuideABinding;
import app.databinding.LayoutOperationGuideBBinding;
import app.databinding.LayoutPreivewTopbarBinding;
import app.databinding.LayoutSelectLanguageItemBinding;
import app.databinding.LayoutWaPermissionGuideBinding;
import app.databinding.LayoutWelcomeGuideBinding;
import app.databinding.LottieStatusBinding;
import app.databinding.PopActionBinding;
import app.databinding.SeekBarItemBinding;
import app.databinding.ImageOnlyItemBinding;
import app.databinding.TextItemBinding;
import app.databinding.VidmaActivityPlayerBinding;
import app.databinding.WebFragmentBinding2;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import androidx.databinding.ViewStubProxy;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.uikit.progress.AnimProgressBar;
import com.eftimoff.patternview.PatternView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import free.video.downloader.converter.music.ad.CardBannerAdContainer;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.RulerView;
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout;
import free.video.downloader.converter.music.view.view.CircleIndicator;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;
import free.video.downloader.converter.music.view.view.DragDebugView;
import free.video.downloader.converter.music.view.view.HomepageView;
import free.video.downloader.converter.music.view.view.MarqueTextView;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar;
import free.video.downloader.converter.music.view.view.PreviewTopBar;
import free.video.downloader.converter.music.view.view.RoundImageView;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables here are static and are filled during class initialization, so every instance
 * shares them and an instance carries no state of its own. The four overrides are final, so a
 * subclass can add members but cannot change how layout ids, tags or dependency mappers are
 * resolved. Neither build method needs an instance, because both are static and work only from
 * their arguments and the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These ids are local to this mapper and must stay contiguous from 1. The value decides which
     * method builds the binding. Values 1 to 50 go to createBinding and 51 to 92 go to
     * createBinding1, so the value and the method holding its case have to agree. If
     * LAYOUT_DIALOGTIPS were renumbered from 50 to 51, getDataBinder() would send it to createBinding1, which
     * has no case for it, and the result would be null. Zero is never used, because a lookup miss
     * in layoutIds also yields 0.
     */
    private static final int LAYOUT_ACTIVITYALLDOWNLOADPERMISSION = 1;
    /**
     * activity_bookmark is one of the layouts whose case calls only the two-argument binding
     * constructor. This class does no slot mapping, tag clearing or invalidateAll call for it, so
     * any such work for this layout happens inside ActivityBookmarkBinding.
     */
    private static final int LAYOUT_ACTIVITYBOOKMARK = 2;
    private static final int LAYOUT_ACTIVITYCOMMONLOGIN = 3;
    private static final int LAYOUT_ACTIVITYDEBUG = 4;
    private static final int LAYOUT_ACTIVITYDOWNLOADRESULT = 5;
    private static final int LAYOUT_ACTIVITYDOWNLOADING = 6;
    /**
     * The case for this id builds a CheckBoxFormBinding from CheckBoxFormBinding.viewIds, so a
     * search for a class named after activity_feedback finds nothing. The tag literal it checks
     * still names activity_feedback, so renaming the layout means changing the tag literal, not
     * the binding class.
     */
    private static final int LAYOUT_ACTIVITYFEEDBACK = 7;
    /**
     * The case for this id builds an AdCardBinding from AdCardBinding.viewIds rather than a class
     * named after activity_history. Renaming either the layout or AdCardBinding therefore means
     * editing that case by hand, since nothing ties the two names together except the case label
     * and tag literal.
     */
    private static final int LAYOUT_ACTIVITYHISTORY = 8;
    private static final int LAYOUT_ACTIVITYIAPGENERAL = 9;
    private static final int LAYOUT_ACTIVITYIMGPREVIEW = 10;
    private static final int LAYOUT_ACTIVITYIMPORTPRIVATE = 11;
    private static final int LAYOUT_ACTIVITYLINK = 12;
    private static final int LAYOUT_ACTIVITYLINKV4 = 13;
    /**
     * The case for this id maps a single slot with a null table. It is also the one case that
     * writes a string tag onto a child view instead of clearing the tag.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 14;
    private static final int LAYOUT_ACTIVITYPATTERNLOCK = 15;
    private static final int LAYOUT_ACTIVITYPRIVATEDOWNLOADS = 16;
    private static final int LAYOUT_ACTIVITYSEARCH = 17;
    private static final int LAYOUT_ACTIVITYSELECTLANGUAGE = 18;
    private static final int LAYOUT_ACTIVITYSETTINGS = 19;
    private static final int LAYOUT_ACTIVITYUSEFOLDERGUIDE = 20;
    private static final int LAYOUT_ACTIVITYWHATSAPP = 21;
    private static final int LAYOUT_DIALOGADAPTATIONDOWNLOADLIST = 22;
    private static final int LAYOUT_DIALOGBATTERYOPT = 23;
    private static final int LAYOUT_DIALOGCHECKVIDEOPLAY = 24;
    private static final int LAYOUT_DIALOGCHECKVIDEOPLAYV2 = 25;
    private static final int LAYOUT_DIALOGCOMPLETEACTION = 26;
    private static final int LAYOUT_DIALOGCONTINUEBROWSING = 27;
    private static final int LAYOUT_DIALOGDELETEHISTORY = 28;
    private static final int LAYOUT_DIALOGDELETEDTIPS = 29;
    private static final int LAYOUT_DIALOGDOWNLOADTIP = 30;
    /**
     * The case for this id constructs a FrameTextItemBinding and maps with
     * FrameTextItemBinding.viewIds, while the tag it checks is still the dialog_exit_bottom one.
     */
    private static final int LAYOUT_DIALOGEXITBOTTOM = 31;
    /**
     * The case for this id builds a RatingTextItemBinding from RatingTextItemBinding.viewIds and
     * expects a RatingBar at slot 4 of the mapped array. A different view type there throws
     * ClassCastException during the build.
     */
    private static final int LAYOUT_DIALOGGPSTAR = 32;
    /**
     * The case for this id builds a DetailItemBinding through the three-argument constructor
     * (view, 0, component), after mapping 11 slots with DetailItemBinding.viewIds.
     */
    private static final int LAYOUT_DIALOGGUIDEREPORT = 33;
    private static final int LAYOUT_DIALOGGUIDETIMELINE = 34;
    private static final int LAYOUT_DIALOGINSLOGIN = 35;
    private static final int LAYOUT_DIALOGLANGUAGE = 36;
    private static final int LAYOUT_DIALOGLOGCAT = 37;
    private static final int LAYOUT_DIALOGLOGININSNOTICE = 38;
    private static final int LAYOUT_DIALOGMSGTIP = 39;
    private static final int LAYOUT_DIALOGMULTIDOWNLOADLIST = 40;
    private static final int LAYOUT_DIALOGNETWORKLOADING = 41;
    private static final int LAYOUT_DIALOGNEWCLIPBOARD = 42;
    private static final int LAYOUT_DIALOGNOMEDIAFOUND = 43;
    private static final int LAYOUT_DIALOGONPRESSWEBITEM = 44;
    private static final int LAYOUT_DIALOGRENAME = 45;
    private static final int LAYOUT_DIALOGREPORTWEBSITE = 46;
    private static final int LAYOUT_DIALOGSEARCHENGINE = 47;
    private static final int LAYOUT_DIALOGSSYOUTUBE = 48;
    private static final int LAYOUT_DIALOGSTARTCONTENTTYPEPARSING = 49;
    private static final int LAYOUT_DIALOGTIPS = 50;
    private static final int LAYOUT_DIALOGTWLOGIN = 51;
    private static final int LAYOUT_DIALOGTWLOGINNOTICE = 52;
    private static final int LAYOUT_DIALOGUNADAPTATIONDOWNLOADLIST = 53;
    private static final int LAYOUT_DIALOGUNIVERSAL = 54;
    private static final int LAYOUT_DIALOGVIDEOSPEED = 55;
    private static final int LAYOUT_DIALOGWEBTAB = 56;
    private static final int LAYOUT_DIALOGWEBSITEUNSUPPORT = 57;
    private static final int LAYOUT_DOWNLOADINGHEADERVIEW = 58;
    /**
     * The case for this id builds a TextItemBinding whose one view argument is the TextView at
     * slot 2. The table handed to the mapping call is TextItemBinding.viewIds.
     */
    private static final int LAYOUT_INCLUDELOGINTOPBAR = 59;
    private static final int LAYOUT_ITEMCOMPLETE = 60;
    /**
     * The spelling donwload is shared by this constant, the layout name, the tag literal and
     * ItemDefaultDonwloadListBinding. A rename of any one of them has to change all four, or the
     * case label, tag test and tag map stop matching.
     */
    private static final int LAYOUT_ITEMDEFAULTDONWLOADLIST = 61;
    private static final int LAYOUT_ITEMDOWNLOADLISTADAPTATION = 62;
    private static final int LAYOUT_ITEMDOWNLOADLISTMULTI = 63;
    private static final int LAYOUT_ITEMDOWNLOADLISTUNADAPTATION = 64;
    private static final int LAYOUT_ITEMDOWNLOADING = 65;
    private static final int LAYOUT_ITEMHOMERECENTLYVISITED = 66;
    private static final int LAYOUT_ITEMHOMERECOMMENDSITEV2 = 67;
    private static final int LAYOUT_ITEMLINKDOWNLOADGUIDE = 68;
    private static final int LAYOUT_ITEMMULTILISTRESOLUTION = 69;
    private static final int LAYOUT_ITEMSHAREDDOWNLOADGUIDE = 70;
    private static final int LAYOUT_ITEMWAIMAGE = 71;
    private static final int LAYOUT_ITEMWAPAGER = 72;
    private static final int LAYOUT_ITEMWASAVED = 73;
    private static final int LAYOUT_ITEMWAVIDEO = 74;
    private static final int LAYOUT_LAYOUTDOWNLOADGUIDE = 75;
    private static final int LAYOUT_LAYOUTDOWNLOADGUIDECONTAINER = 76;
    private static final int LAYOUT_LAYOUTDOWNLOADGUIDERECOMMEND = 77;
    private static final int LAYOUT_LAYOUTDOWNLOADGUIDESECOND = 78;
    private static final int LAYOUT_LAYOUTNATIVEHOMEPAGE = 79;
    private static final int LAYOUT_LAYOUTNATIVEHOMEPAGEV4 = 80;
    private static final int LAYOUT_LAYOUTOPERATIONGUIDEA = 81;
    private static final int LAYOUT_LAYOUTOPERATIONGUIDEB = 82;
    /**
     * The spelling preivew is shared by this constant, the layout name, the tag literal, the tag
     * map entry and LayoutPreivewTopbarBinding, so a search for this layout has to use it as
     * written.
     */
    private static final int LAYOUT_LAYOUTPREIVEWTOPBAR = 83;
    private static final int LAYOUT_LAYOUTSELECTLANGUAGEITEM = 84;
    private static final int LAYOUT_LAYOUTWAPERMISSIONGUIDE = 85;
    private static final int LAYOUT_LAYOUTWELCOMEGUIDE = 86;
    private static final int LAYOUT_POPACTION = 87;
    /**
     * The case for this id builds an ImageOnlyItemBinding from the image view at slot 1, and the
     * mapping call reads ImageOnlyItemBinding.viewIds.
     */
    private static final int LAYOUT_SPLASHACTIVITY = 88;
    /**
     * The case for this id builds a SeekBarItemBinding with SeekBarItemBinding.viewIds and expects
     * a SeekBar at slot 7 and ConstraintLayouts at slots 1 and 5.
     */
    private static final int LAYOUT_VIDEOGESTUREDIALOG = 89;
    /**
     * The case for this id builds a LottieStatusBinding, mapping 9 slots with
     * LottieStatusBinding.viewIds.
     */
    private static final int LAYOUT_VIDEOPREVIEWGUIDE = 90;
    /**
     * The case for this id is the only one here that wraps a ViewStub in a ViewStubProxy and then
     * links the finished binding back to that proxy.
     */
    private static final int LAYOUT_VIDMAACTIVITYPLAYER = 91;
    /**
     * 92 is the highest id. Up to 100 still falls in group 1 of getDataBinder(). An id of 101 or more would
     * need a third group there.
     */
    private static final int LAYOUT_WEBFRAGMENT = 92;

    /**
     * Keys are the layout ids that reach getDataBinder as layoutId, and values are the LAYOUT_
     * constants. The capacity 92 equals the number of put calls in the static block, so the array
     * is sized for every entry when it is created. The field is public and is not wrapped, so
     * other code can read it or call put on it. A put made elsewhere would change which local id,
     * and so which builder case, getDataBinder picks for that layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(92);
    static {
        // Each layout name here must match the LAYOUT_ constant on the same line, which must in
        // turn match the case in the build methods. A layout left out of this block is never built
        // by getDataBinder(), because its lookup returns 0.
        layoutIds.put(R.layout.activity_all_download_permission, LAYOUT_ACTIVITYALLDOWNLOADPERMISSION);
        // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of
        // these calls has no effect on lookups. A put with a key that is already present replaces
        // its value, so listing one layout twice would leave only the later constant for it.
        layoutIds.put(R.layout.activity_bookmark, LAYOUT_ACTIVITYBOOKMARK);
        layoutIds.put(R.layout.activity_common_login, LAYOUT_ACTIVITYCOMMONLOGIN);
        layoutIds.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
        layoutIds.put(R.layout.activity_download_result, LAYOUT_ACTIVITYDOWNLOADRESULT);
        layoutIds.put(R.layout.activity_downloading, LAYOUT_ACTIVITYDOWNLOADING);
        layoutIds.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        layoutIds.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
        layoutIds.put(R.layout.activity_iap_general, LAYOUT_ACTIVITYIAPGENERAL);
        layoutIds.put(R.layout.activity_img_preview, LAYOUT_ACTIVITYIMGPREVIEW);
        layoutIds.put(R.layout.activity_import_private, LAYOUT_ACTIVITYIMPORTPRIVATE);
        layoutIds.put(R.layout.activity_link, LAYOUT_ACTIVITYLINK);
        layoutIds.put(R.layout.activity_link_v4, LAYOUT_ACTIVITYLINKV4);
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.activity_pattern_lock, LAYOUT_ACTIVITYPATTERNLOCK);
        layoutIds.put(R.layout.activity_private_downloads, LAYOUT_ACTIVITYPRIVATEDOWNLOADS);
        layoutIds.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        layoutIds.put(R.layout.activity_select_language, LAYOUT_ACTIVITYSELECTLANGUAGE);
        layoutIds.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        layoutIds.put(R.layout.activity_use_folder_guide, LAYOUT_ACTIVITYUSEFOLDERGUIDE);
        layoutIds.put(R.layout.activity_whatsapp, LAYOUT_ACTIVITYWHATSAPP);
        layoutIds.put(R.layout.dialog_adaptation_download_list, LAYOUT_DIALOGADAPTATIONDOWNLOADLIST);
        layoutIds.put(R.layout.dialog_battery_opt, LAYOUT_DIALOGBATTERYOPT);
        layoutIds.put(R.layout.dialog_check_video_play, LAYOUT_DIALOGCHECKVIDEOPLAY);
        layoutIds.put(R.layout.dialog_check_video_play_v2, LAYOUT_DIALOGCHECKVIDEOPLAYV2);
        layoutIds.put(R.layout.dialog_complete_action, LAYOUT_DIALOGCOMPLETEACTION);
        layoutIds.put(R.layout.dialog_continue_browsing, LAYOUT_DIALOGCONTINUEBROWSING);
        layoutIds.put(R.layout.dialog_delete_history, LAYOUT_DIALOGDELETEHISTORY);
        layoutIds.put(R.layout.dialog_deleted_tips, LAYOUT_DIALOGDELETEDTIPS);
        layoutIds.put(R.layout.dialog_download_tip, LAYOUT_DIALOGDOWNLOADTIP);
        layoutIds.put(R.layout.dialog_exit_bottom, LAYOUT_DIALOGEXITBOTTOM);
        layoutIds.put(R.layout.dialog_gp_star, LAYOUT_DIALOGGPSTAR);
        layoutIds.put(R.layout.dialog_guide_report, LAYOUT_DIALOGGUIDEREPORT);
        layoutIds.put(R.layout.dialog_guide_timeline, LAYOUT_DIALOGGUIDETIMELINE);
        layoutIds.put(R.layout.dialog_ins_login, LAYOUT_DIALOGINSLOGIN);
        layoutIds.put(R.layout.dialog_language, LAYOUT_DIALOGLANGUAGE);
        layoutIds.put(R.layout.dialog_logcat, LAYOUT_DIALOGLOGCAT);
        layoutIds.put(R.layout.dialog_login_ins_notice, LAYOUT_DIALOGLOGININSNOTICE);
        layoutIds.put(R.layout.dialog_msg_tip, LAYOUT_DIALOGMSGTIP);
        layoutIds.put(R.layout.dialog_multi_download_list, LAYOUT_DIALOGMULTIDOWNLOADLIST);
        layoutIds.put(R.layout.dialog_network_loading, LAYOUT_DIALOGNETWORKLOADING);
        layoutIds.put(R.layout.dialog_new_clipboard, LAYOUT_DIALOGNEWCLIPBOARD);
        layoutIds.put(R.layout.dialog_no_media_found, LAYOUT_DIALOGNOMEDIAFOUND);
        layoutIds.put(R.layout.dialog_on_press_web_item, LAYOUT_DIALOGONPRESSWEBITEM);
        layoutIds.put(R.layout.dialog_rename, LAYOUT_DIALOGRENAME);
        layoutIds.put(R.layout.dialog_report_website, LAYOUT_DIALOGREPORTWEBSITE);
        layoutIds.put(R.layout.dialog_search_engine, LAYOUT_DIALOGSEARCHENGINE);
        layoutIds.put(R.layout.dialog_ss_youtube, LAYOUT_DIALOGSSYOUTUBE);
        layoutIds.put(R.layout.dialog_start_content_type_parsing, LAYOUT_DIALOGSTARTCONTENTTYPEPARSING);
        layoutIds.put(R.layout.dialog_tips, LAYOUT_DIALOGTIPS);
        layoutIds.put(R.layout.dialog_tw_login, LAYOUT_DIALOGTWLOGIN);
        layoutIds.put(R.layout.dialog_tw_login_notice, LAYOUT_DIALOGTWLOGINNOTICE);
        layoutIds.put(R.layout.dialog_un_adaptation_download_list, LAYOUT_DIALOGUNADAPTATIONDOWNLOADLIST);
        layoutIds.put(R.layout.dialog_universal, LAYOUT_DIALOGUNIVERSAL);
        layoutIds.put(R.layout.dialog_video_speed, LAYOUT_DIALOGVIDEOSPEED);
        layoutIds.put(R.layout.dialog_web_tab, LAYOUT_DIALOGWEBTAB);
        layoutIds.put(R.layout.dialog_website_unsupport, LAYOUT_DIALOGWEBSITEUNSUPPORT);
        layoutIds.put(R.layout.downloading_header_view, LAYOUT_DOWNLOADINGHEADERVIEW);
        layoutIds.put(R.layout.include_login_topbar, LAYOUT_INCLUDELOGINTOPBAR);
        layoutIds.put(R.layout.item_complete, LAYOUT_ITEMCOMPLETE);
        layoutIds.put(R.layout.item_default_donwload_list, LAYOUT_ITEMDEFAULTDONWLOADLIST);
        layoutIds.put(R.layout.item_download_list_adaptation, LAYOUT_ITEMDOWNLOADLISTADAPTATION);
        layoutIds.put(R.layout.item_download_list_multi, LAYOUT_ITEMDOWNLOADLISTMULTI);
        layoutIds.put(R.layout.item_download_list_un_adaptation, LAYOUT_ITEMDOWNLOADLISTUNADAPTATION);
        layoutIds.put(R.layout.item_downloading, LAYOUT_ITEMDOWNLOADING);
        layoutIds.put(R.layout.item_home_recently_visited, LAYOUT_ITEMHOMERECENTLYVISITED);
        layoutIds.put(R.layout.item_home_recommend_site_v2, LAYOUT_ITEMHOMERECOMMENDSITEV2);
        layoutIds.put(R.layout.item_link_download_guide, LAYOUT_ITEMLINKDOWNLOADGUIDE);
        layoutIds.put(R.layout.item_multi_list_resolution, LAYOUT_ITEMMULTILISTRESOLUTION);
        layoutIds.put(R.layout.item_shared_download_guide, LAYOUT_ITEMSHAREDDOWNLOADGUIDE);
        layoutIds.put(R.layout.item_wa_image, LAYOUT_ITEMWAIMAGE);
        layoutIds.put(R.layout.item_wa_pager, LAYOUT_ITEMWAPAGER);
        layoutIds.put(R.layout.item_wa_saved, LAYOUT_ITEMWASAVED);
        layoutIds.put(R.layout.item_wa_video, LAYOUT_ITEMWAVIDEO);
        layoutIds.put(R.layout.layout_download_guide, LAYOUT_LAYOUTDOWNLOADGUIDE);
        layoutIds.put(R.layout.layout_download_guide_container, LAYOUT_LAYOUTDOWNLOADGUIDECONTAINER);
        layoutIds.put(R.layout.layout_download_guide_recommend, LAYOUT_LAYOUTDOWNLOADGUIDERECOMMEND);
        layoutIds.put(R.layout.layout_download_guide_second, LAYOUT_LAYOUTDOWNLOADGUIDESECOND);
        layoutIds.put(R.layout.layout_native_homepage, LAYOUT_LAYOUTNATIVEHOMEPAGE);
        layoutIds.put(R.layout.layout_native_homepage_v4, LAYOUT_LAYOUTNATIVEHOMEPAGEV4);
        layoutIds.put(R.layout.layout_operation_guide_a, LAYOUT_LAYOUTOPERATIONGUIDEA);
        layoutIds.put(R.layout.layout_operation_guide_b, LAYOUT_LAYOUTOPERATIONGUIDEB);
        layoutIds.put(R.layout.layout_preivew_topbar, LAYOUT_LAYOUTPREIVEWTOPBAR);
        layoutIds.put(R.layout.layout_select_language_item, LAYOUT_LAYOUTSELECTLANGUAGEITEM);
        layoutIds.put(R.layout.layout_wa_permission_guide, LAYOUT_LAYOUTWAPERMISSIONGUIDE);
        layoutIds.put(R.layout.layout_welcome_guide, LAYOUT_LAYOUTWELCOMEGUIDE);
        layoutIds.put(R.layout.pop_action, LAYOUT_POPACTION);
        layoutIds.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
        layoutIds.put(R.layout.video_gesture_dialog, LAYOUT_VIDEOGESTUREDIALOG);
        layoutIds.put(R.layout.video_preview_guide, LAYOUT_VIDEOPREVIEWGUIDE);
        layoutIds.put(R.layout.vidma_activity_player, LAYOUT_VIDMAACTIVITYPLAYER);
        // This last put completes the table before any method of the class can run. Static
        // initializers finish before a static method is first called or an instance is first
        // created, so getDataBinder cannot see a half-filled layoutIds.
        layoutIds.put(R.layout.web_fragment, LAYOUT_WEBFRAGMENT);
    }

    /**
     * A new list is built on each call, with capacity 2 for the two mappers added. In the data
     * binding library the mappers returned here are merged with this one, so a layout id for which
     * getDataBinder returns null can still be bound by one of them.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The base adapters mapper from the data binding library comes first in the list.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // This is a second module's own DataBinderMapperImpl, a separate class from this one
        // despite the shared simple name. A new instance of it is created on every call.
        result.add(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
        return result;
    }

    /**
     * Each call that gets past the checks creates a new binding, because every case in both
     * builders constructs one with new. The method has three outcomes: a binding, null for an id
     * it does not own, or an exception for a missing or mismatched tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // layoutId is the global id of the inflated layout, not a LAYOUT_ constant, and this
        // lookup converts it into the local numbering. Example: the id put for web_fragment comes
        // back as 92, which sends the call to createBinding1.
        int localizedLayoutId = layoutIds.get(layoutId);
        // SparseIntArray.get returns 0 for a key that was never put. The LAYOUT_ constants start
        // at 1 so that 0 can only mean "not one of this module's layouts". A layout id from
        // another module fails this test and getDataBinder() returns null without reading the tag. Giving any
        // constant the value 0 would make its layout look unknown here.
        if(localizedLayoutId > 0) {
            // The tag is read once and the same object is passed to the builder. The null check
            // here and the string comparison there therefore see one value, and the builders do
            // not read the view's tag again.
            final Object tag = view.getTag();
            // A null tag throws RuntimeException, while a tag that is present but wrong throws
            // IllegalArgumentException in the build methods. Because the check is made here,
            // before dispatch, createBinding and createBinding1 never see a null tag when called
            // through getDataBinder().
            if(tag == null) {
                // The message states only the requirement and does not name the layout. The stack
                // trace, or the layoutId at the call site, is how to tell which layout it came
                // from.
                throw new RuntimeException("view must have a tag");
            }
            // layouts are handled in groups of 50 per method
            switch((localizedLayoutId - 1) / 50) {
                // Dispatch works out the group as (id - 1) / 50 with integer division. Ids 1 to 50
                // land in group 0 and createBinding. Ids 51 to 100 land in group 1 and
                // createBinding1. Worked numbers: LAYOUT_DIALOGTIPS is 50, and (50 - 1) / 50 = 0.
                // LAYOUT_DIALOGTWLOGIN is 51, and (51 - 1) / 50 = 1. LAYOUT_WEBFRAGMENT is 92, and
                // (92 - 1) / 50 = 1. An id of 101 or more would give group 2, which no case
                // handles, so getDataBinder() would return null for it.
                case 0: {
                    // The local id is passed on instead of layoutId, so the builder's case labels
                    // are the LAYOUT_ constants and not the global layout ids.
                    return createBinding(bindingComponent, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createBinding1(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Returning null tells the caller that this mapper does not own the layout. The library's
        // merged mapper then goes on to the mappers from collectDependencies.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // An empty array returns null before the layout lookup, so views[0] is read only when at
        // least one view was passed.
        if(views.length == 0) {
            return null;
        }
        // This uses the same table and the same greater-than-zero test as the single-view
        // overload, so a layout from another module gets past here without its tag being read.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. A null tag there throws, just as in getDataBinder().
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

        }
        return null;
    }

    /**
     * Builds the binding for ids 1 to 50. It is public and static, so it can be called without
     * going through getDataBinder(). A direct caller passing an id of 51 or more gets null, and a null tag
     * fails the equals test and throws IllegalArgumentException rather than RuntimeException.
     */
    @SuppressWarnings("deprecation")
    public static ViewDataBinding createBinding(DataBindingComponent bindingComponent,
            View view, int localizedLayoutId, Object tag) {
        // Each case handles exactly one local id, and within a case the tag test comes first. A
        // wrong tag therefore throws before any view is mapped, cast or changed, and the view tree
        // is left as it was passed in.
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYALLDOWNLOADPERMISSION: {
                // equals is called on the literal, so a tag that is not a String, such as an
                // Integer, also fails the test and throws. String.equals returns false for any
                // argument that is not a String with the same characters.
                if ("layout/activity_all_download_permission_0".equals(tag)) {
                    // For this layout the two-argument constructor is the whole build. No slot
                    // mapping, tag clearing, dirtyFlags write or invalidateAll happens in this
                    // method, so any such setup lives in the binding class.
                    return new ActivityAllDownloadPermissionBinding(bindingComponent, view);
                }
                // The message is built by Messages.withPrefix from the received tag and this
                // prefix text, so the offending tag is part of the exception. The throw is reached
                // only when the tag test above is false, since the true branch returns.
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_all_download_permission is invalid. Received: "));
            }
            case LAYOUT_ACTIVITYBOOKMARK: {
                if ("layout/activity_bookmark_0".equals(tag)) {
                    return new ActivityBookmarkBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_bookmark is invalid. Received: "));
            }
            case LAYOUT_ACTIVITYCOMMONLOGIN: {
                if ("layout/activity_common_login_0".equals(tag)) {
                    return new ActivityCommonLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_common_login is invalid. Received: "));
            }
            case LAYOUT_ACTIVITYDEBUG: {
                if ("layout/activity_debug_0".equals(tag)) {
                    return new ActivityDebugBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_debug is invalid. Received: "));
            }
            case LAYOUT_ACTIVITYDOWNLOADRESULT: {
                if ("layout/activity_download_result_0".equals(tag)) {
                    return new ActivityDownloadResultBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_download_result is invalid. Received: "));
            }
            case LAYOUT_ACTIVITYDOWNLOADING: {
                if ("layout/activity_downloading_0".equals(tag)) {
                    return new ActivityDownloadingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_downloading is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYFEEDBACK: {
                if ("layout/activity_feedback_0".equals(tag)) {
                    // 21 slots, 0 to 20, are requested, and the reads below go up to index 20. A
                    // returned array shorter than 21 would throw ArrayIndexOutOfBoundsException at
                    // the first read past its end.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 21, null, CheckBoxFormBinding.viewIds);
                    AppCompatButton button19 = (AppCompatButton) bindings[19];
                    // The check boxes sit at the even slots 4 to 16 and the LinearLayouts at the
                    // odd slots 3 to 15, alternating. Each cast throws ClassCastException if the
                    // mapped view at that slot has another type, so reordering the form in the
                    // layout requires editing these casts.
                    CustomCheckBox checkBox4 = (CustomCheckBox) bindings[4];
                    CustomCheckBox checkBox6 = (CustomCheckBox) bindings[6];
                    CustomCheckBox checkBox8 = (CustomCheckBox) bindings[8];
                    CustomCheckBox checkBox10 = (CustomCheckBox) bindings[10];
                    CustomCheckBox checkBox12 = (CustomCheckBox) bindings[12];
                    CustomCheckBox checkBox14 = (CustomCheckBox) bindings[14];
                    CustomCheckBox checkBox16 = (CustomCheckBox) bindings[16];
                    // Slot 1 is cast to ConstraintLayout here, and slot 0 is cast to
                    // ConstraintLayout again below when its tag is cleared. Either cast throws
                    // ClassCastException if the layout changes the type of the view at that
                    // position.
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    EditText editText18 = (EditText) bindings[18];
                    EditText editText17 = (EditText) bindings[17];
                    RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
                    LinearLayout layout3 = (LinearLayout) bindings[3];
                    LinearLayout layout5 = (LinearLayout) bindings[5];
                    LinearLayout layout7 = (LinearLayout) bindings[7];
                    LinearLayout layout9 = (LinearLayout) bindings[9];
                    LinearLayout layout11 = (LinearLayout) bindings[11];
                    LinearLayout layout13 = (LinearLayout) bindings[13];
                    LinearLayout layout15 = (LinearLayout) bindings[15];
                    ContentLoadingProgressBar progressBar20 = (ContentLoadingProgressBar) bindings[20];
                    // Arguments go by position, not by slot number: editText18 comes before
                    // editText17 here. Swapping two arguments of the same type would still compile
                    // but would put each view into the other's field, so the order must follow the
                    // constructor's parameter list.
                    CheckBoxFormBinding binding = new CheckBoxFormBinding(bindingComponent, view, button19, checkBox4,
                            checkBox6, checkBox8, checkBox10, checkBox12, checkBox14, checkBox16, editText18,
                            editText17, imageView2, layout3, layout5, layout7, layout9, layout11, layout13, layout15,
                            progressBar20);
                    // -1L has all 64 bits set, so every flag in dirtyFlags starts raised before
                    // invalidateAll() is called. Every case that builds its binding from the slot array sets
                    // this before clearing tags and before setRootTag(view) and invalidateAll(). Cases that only call a
                    // two-argument constructor do none of this here.
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Every mapped case in createBinding calls setRootTag before invalidateAll and
                    // returns the binding after that. None of them stores the binding on the root
                    // under an integer key the way several createBinding1 cases do.
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_feedback is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYHISTORY: {
                if ("layout/activity_history_0".equals(tag)) {
                    // 7 slots mapped with AdCardBinding.viewIds. Slot 4 is taken as a plain View,
                    // so any view type placed at that position passes its cast, while slots 2, 3,
                    // 5 and 6 need the exact classes named.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 7, null, AdCardBinding.viewIds);
                    CardBannerAdContainerV2 adContainer6 = (CardBannerAdContainerV2) bindings[6];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
                    ImageView imageView3 = (ImageView) bindings[3];
                    View view4 = (View) bindings[4];
                    RecyclerView recyclerView5 = (RecyclerView) bindings[5];
                    // After the component and root, the constructor takes slots 6, 2, 3, 4 and 5
                    // in that order, with the CardBannerAdContainerV2 first.
                    AdCardBinding binding = new AdCardBinding(bindingComponent, view, adContainer6, imageView2,
                            imageView3, view4, recyclerView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_history is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYIAPGENERAL: {
                if ("layout/activity_iap_general_0".equals(tag)) {
                    // The count 21 covers slots 0 to 20. Slot 0 is the root ConstraintLayout,
                    // whose tag is cleared before setRootTag(view).
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 21, null, ActivityIapGeneralBinding.viewsWithIds);
                    // The constructor below takes thirteen views in an order unrelated to their
                    // slot numbers, starting with slots 14, 4 and 8 and ending with slot 12. A
                    // change to the layout that moves a view has to update both the cast index and
                    // the argument position.
                    ConstraintLayout layout14 = (ConstraintLayout) bindings[14];
                    ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
                    ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                    ImageView imageView1 = (ImageView) bindings[1];
                    ImageView imageView17 = (ImageView) bindings[17];
                    LinearLayout layout3 = (LinearLayout) bindings[3];
                    TextView textView15 = (TextView) bindings[15];
                    TextView textView16 = (TextView) bindings[16];
                    AppCompatTextView textView20 = (AppCompatTextView) bindings[20];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView7 = (TextView) bindings[7];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView11 = (TextView) bindings[11];
                    TextView textView13 = (TextView) bindings[13];
                    AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
                    AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView9 = (TextView) bindings[9];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView10 = (TextView) bindings[10];
                    ActivityIapGeneralBinding binding = new ActivityIapGeneralBinding(bindingComponent, view, layout14,
                            layout4, layout8, imageView1, textView15, textView20, textView7, textView11, textView13,
                            textView18, textView19, textView12);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_iap_general is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYIMGPREVIEW: {
                if ("layout/activity_img_preview_0".equals(tag)) {
                    // 3 slots: the root, a PhotoView at slot 1 and a PreviewTopBar at slot 2, and
                    // both non-root views go to the constructor.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, ActivityImgPreviewBinding.viewsWithIds);
                    PhotoView photoView1 = (PhotoView) bindings[1];
                    PreviewTopBar topBar2 = (PreviewTopBar) bindings[2];
                    ActivityImgPreviewBinding binding = new ActivityImgPreviewBinding(bindingComponent, view,
                            photoView1, topBar2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_img_preview is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYIMPORTPRIVATE: {
                if ("layout/activity_import_private_0".equals(tag)) {
                    // 9 slots, with reads up to index 8. Later, after the root, the binding's
                    // recyclerView and three text-view fields have their tags cleared. Those
                    // fields must be non-null once the constructor returns, or the setTag calls
                    // throw NullPointerException.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 9, null, ActivityImportPrivateBinding.viewsWithIds);
                    ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
                    RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                    View view8 = (View) bindings[8];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView3 = (TextView) bindings[3];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    // Seven views follow the component and root, taken from slots 6, 7, 2, 8, 4, 3
                    // and 1 in that order.
                    ActivityImportPrivateBinding binding = new ActivityImportPrivateBinding(bindingComponent, view,
                            imageView6, imageView7, recyclerView2, view8, textView4, textView3, textView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Besides the root, four views held in fields have their tags cleared before
                    // setRootTag(view) and invalidateAll(): the recycler view and the three text views.
                    binding.recyclerView.setTag(null);
                    binding.firstTextView.setTag(null);
                    binding.secondTextView.setTag(null);
                    binding.thirdTextView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_import_private is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYLINK: {
                if ("layout/activity_link_0".equals(tag)) {
                    // 13 slots. Here slot 0 is cast to ConstraintLayout and handed to the
                    // constructor, and its tag is later cleared through the rootLayout field
                    // instead of by casting the array entry again.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 13, null, ActivityLinkBinding.viewsWithIds);
                    CardBannerAdContainerV2 adContainer11 = (CardBannerAdContainerV2) bindings[11];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    RtlCompatImageView imageView3 = (RtlCompatImageView) bindings[3];
                    View view5 = (View) bindings[5];
                    View view12 = (View) bindings[12];
                    View view7 = (View) bindings[7];
                    TextView textView9 = (TextView) bindings[9];
                    TextView textView8 = (TextView) bindings[8];
                    View view1 = (View) bindings[1];
                    TextView textView4 = (TextView) bindings[4];
                    ViewPager2 pager10 = (ViewPager2) bindings[10];
                    ActivityLinkBinding binding = new ActivityLinkBinding(bindingComponent, view, adContainer11,
                            layout0, imageView3, view5, view12, view7, textView9, textView8, view1, textView4,
                            pager10);
                    binding.dirtyFlags = -1L;
                    // Tag clearing here goes through fields of the binding, so it relies on the
                    // constructor having stored the views passed to it. A null field throws
                    // NullPointerException at its setTag call, before setRootTag runs.
                    binding.rootLayout.setTag(null);
                    binding.topView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_link is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYLINKV4: {
                if ("layout/activity_link_v4_0".equals(tag)) {
                    // 20 slots, with reads up to index 19. The constructor takes seventeen views
                    // after the root, beginning with the CardBannerAdContainer at slot 18 and the
                    // FrameLayout at slot 16, and the root ConstraintLayout from slot 0 is the
                    // third of them.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 20, null, ActivityLinkV4Binding.viewsWithIds);
                    CardBannerAdContainer adContainer18 = (CardBannerAdContainer) bindings[18];
                    FrameLayout frameLayout16 = (FrameLayout) bindings[16];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
                    ConstraintLayout layout7 = (ConstraintLayout) bindings[7];
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    View view12 = (View) bindings[12];
                    AppCompatEditText editText14 = (AppCompatEditText) bindings[14];
                    RtlCompatImageView imageView3 = (RtlCompatImageView) bindings[3];
                    ImageView imageView13 = (ImageView) bindings[13];
                    View view5 = (View) bindings[5];
                    ImageView imageView9 = (ImageView) bindings[9];
                    ImageView imageView15 = (ImageView) bindings[15];
                    ImageView imageView10 = (ImageView) bindings[10];
                    View view19 = (View) bindings[19];
                    View view1 = (View) bindings[1];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView17 = (TextView) bindings[17];
                    TextView textView4 = (TextView) bindings[4];
                    ActivityLinkV4Binding binding = new ActivityLinkV4Binding(bindingComponent, view, adContainer18,
                            frameLayout16, layout0, view12, editText14, imageView3, imageView13, view5, imageView9,
                            imageView15, imageView10, view19, view1, textView17, textView4);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    binding.topView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_link_v4 is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYMAIN: {
                if ("layout/activity_main_0".equals(tag)) {
                    // A count of 1 with a null table maps only slot 0, which is read straight off
                    // the returned array. The FragmentContainerView cast throws ClassCastException
                    // if the root of activity_main is any other view type.
                    FragmentContainerView container0 = (FragmentContainerView) ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null)[0];
                    ActivityMainBinding binding = new ActivityMainBinding(bindingComponent, view, container0);
                    binding.dirtyFlags = -1L;
                    // Unlike the other cases, this one does not clear the container's tag but sets
                    // it to the string "WebFragment", replacing whatever tag the container had.
                    // Code that later reads this container's tag sees that string, not null.
                    binding.fragmentContainer.setTag("WebFragment");
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_main is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYPATTERNLOCK: {
                if ("layout/activity_pattern_lock_0".equals(tag)) {
                    // 8 slots with a RelativeLayout root. The cast of slot 0 below throws
                    // ClassCastException if the root becomes a ConstraintLayout, which is the root
                    // type most other cases here expect.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 8, null, ActivityPatternLockBinding.viewsWithIds);
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
                    PatternView patternView6 = (PatternView) bindings[6];
                    View view3 = (View) bindings[3];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView7 = (TextView) bindings[7];
                    TextView textView5 = (TextView) bindings[5];
                    ActivityPatternLockBinding binding = new ActivityPatternLockBinding(bindingComponent, view,
                            imageView2, patternView6, view3, textView4, textView7, textView5);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_pattern_lock is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYPRIVATEDOWNLOADS: {
                if ("layout/activity_private_downloads_0".equals(tag)) {
                    // As in the other two-argument cases, the binding comes straight from its
                    // constructor, and this method does not touch its dirtyFlags or tags or call
                    // invalidateAll.
                    return new ActivityPrivateDownloadsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_private_downloads is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYSEARCH: {
                if ("layout/activity_search_0".equals(tag)) {
                    // 9 slots; slot 4 is an AutoCompleteTextView and slot 7 a Space. The
                    // constructor gets slots 3, 4, 8, 5, 2 and 6, in that order, so the input
                    // field is its second view argument.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 9, null, ActivitySearchBinding.viewsWithIds);
                    View view3 = (View) bindings[3];
                    AutoCompleteTextView input4 = (AutoCompleteTextView) bindings[4];
                    FrameLayout frameLayout8 = (FrameLayout) bindings[8];
                    ImageView imageView5 = (ImageView) bindings[5];
                    ImageView imageView2 = (ImageView) bindings[2];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    Space space7 = (Space) bindings[7];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    ActivitySearchBinding binding = new ActivitySearchBinding(bindingComponent, view, view3, input4,
                            frameLayout8, imageView5, imageView2, imageView6);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_search is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYSELECTLANGUAGE: {
                if ("layout/activity_select_language_0".equals(tag)) {
                    // 6 slots; slot 3 is a constraint Barrier and slot 4 a RecyclerView. The
                    // constructor takes the ad container at 5, the RecyclerView and the TextView
                    // at slot 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, ActivitySelectLanguageBinding.viewsWithIds);
                    CardBannerAdContainerV2 adContainer5 = (CardBannerAdContainerV2) bindings[5];
                    Barrier barrier3 = (Barrier) bindings[3];
                    RecyclerView recyclerView4 = (RecyclerView) bindings[4];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    ActivitySelectLanguageBinding binding = new ActivitySelectLanguageBinding(bindingComponent, view,
                            adContainer5, recyclerView4, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_select_language is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYSETTINGS: {
                if ("layout/activity_settings_0".equals(tag)) {
                    // This is another constructor-only case, so the tag test is the only check
                    // this method makes for activity_settings.
                    return new ActivitySettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_settings is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYUSEFOLDERGUIDE: {
                if ("layout/activity_use_folder_guide_0".equals(tag)) {
                    // 3 slots, with the constructor taking just the View at slot 1 after the
                    // component and root.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, ActivityUseFolderGuideBinding.viewsWithIds);
                    View view1 = (View) bindings[1];
                    ImageView imageView2 = (ImageView) bindings[2];
                    ActivityUseFolderGuideBinding binding = new ActivityUseFolderGuideBinding(bindingComponent, view,
                            view1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_use_folder_guide is invalid. Received: "));
            }
            case  LAYOUT_ACTIVITYWHATSAPP: {
                if ("layout/activity_whatsapp_0".equals(tag)) {
                    // 13 slots; the ViewPager2 at slot 11 and the ad container at slot 12 are the
                    // highest reads. Eleven views go to the constructor, starting with the ad
                    // container and ending with the ViewPager2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 13, null, ActivityWhatsappBinding.viewsWithIds);
                    CardBannerAdContainerV2 adContainer12 = (CardBannerAdContainerV2) bindings[12];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    View view10 = (View) bindings[10];
                    RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
                    AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                    AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView3 = (TextView) bindings[3];
                    View view9 = (View) bindings[9];
                    View view7 = (View) bindings[7];
                    ViewPager2 pager11 = (ViewPager2) bindings[11];
                    ActivityWhatsappBinding binding = new ActivityWhatsappBinding(bindingComponent, view, adContainer12,
                            view10, imageView2, imageView4, imageView5, textView8, textView6, view9, view7, pager11);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for activity_whatsapp is invalid. Received: "));
            }
            case  LAYOUT_DIALOGADAPTATIONDOWNLOADLIST: {
                if ("layout/dialog_adaptation_download_list_0".equals(tag)) {
                    // 9 slots; slot 5 is a MaxRecyclerView and slot 6 an animation view. Eight
                    // views go to the constructor in slot order 8, 7, 3, 2, 6, 5, 1, 4.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 9, null, DialogAdaptationDownloadListBinding.viewsWithIds);
                    CardBannerAdContainerV2 adContainer8 = (CardBannerAdContainerV2) bindings[8];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    LottieAnimationView animationView6 = (LottieAnimationView) bindings[6];
                    MaxRecyclerView recyclerView5 = (MaxRecyclerView) bindings[5];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    DialogAdaptationDownloadListBinding binding = new DialogAdaptationDownloadListBinding(
                            bindingComponent, view, adContainer8, textView7, textView3, imageView2, animationView6,
                            recyclerView5, textView1, textView4);
                    binding.dirtyFlags = -1L;
                    // Tags are cleared on two text views, the image view and the root, in this
                    // order, before setRootTag(view).
                    binding.infoText.setTag(null);
                    binding.ivThumbnail.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.tvName.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_adaptation_download_list is invalid. Received: "));
            }
            case  LAYOUT_DIALOGBATTERYOPT: {
                if ("layout/dialog_battery_opt_0".equals(tag)) {
                    // 6 slots, of which the constructor takes the image at slot 2 and the text at
                    // slot 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, DialogBatteryOptBinding.viewsWithIds);
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    DialogBatteryOptBinding binding = new DialogBatteryOptBinding(bindingComponent, view, imageView2,
                            textView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_battery_opt is invalid. Received: "));
            }
            case  LAYOUT_DIALOGCHECKVIDEOPLAY: {
                if ("layout/dialog_check_video_play_0".equals(tag)) {
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogCheckVideoPlayBinding.viewsWithIds);
                    ImageView imageView1 = (ImageView) bindings[1];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    // This constructor's parameters run view, number, component, the reverse order
                    // of the two-argument form. View, int and DataBindingComponent are distinct
                    // types, so a call with them swapped would not compile.
                    DialogCheckVideoPlayBinding binding = new DialogCheckVideoPlayBinding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_check_video_play is invalid. Received: "));
            }
            case  LAYOUT_DIALOGCHECKVIDEOPLAYV2: {
                if ("layout/dialog_check_video_play_v2_0".equals(tag)) {
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogCheckVideoPlayV2Binding.viewsWithIds);
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    TextView textView3 = (TextView) bindings[3];
                    VideoView videoView1 = (VideoView) bindings[1];
                    // 5 slots; slot 1 must be a VideoView or its cast throws. The constructor
                    // takes slots 2, 4 and 1, so the VideoView is its last view argument.
                    DialogCheckVideoPlayV2Binding binding = new DialogCheckVideoPlayV2Binding(bindingComponent, view,
                            imageView2, textView4, videoView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_check_video_play_v2 is invalid. Received: "));
            }
            case  LAYOUT_DIALOGCOMPLETEACTION: {
                if ("layout/dialog_complete_action_0".equals(tag)) {
                    // 11 slots with a LinearLayout root, and slots 1 to 10 are all cast to
                    // TextView. The constructor's views begin with slot 10, then 5 and 6.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 11, null, DialogCompleteActionBinding.viewsWithIds);
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView10 = (TextView) bindings[10];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView9 = (TextView) bindings[9];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView7 = (TextView) bindings[7];
                    DialogCompleteActionBinding binding = new DialogCompleteActionBinding(bindingComponent, view,
                            textView10, textView5, textView6, textView1, textView3, textView9, textView8, textView2,
                            textView7);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_complete_action is invalid. Received: "));
            }
            case  LAYOUT_DIALOGCONTINUEBROWSING: {
                if ("layout/dialog_continue_browsing_0".equals(tag)) {
                    // 5 slots: two AppCompatImageViews at 1 and 4 and two AppCompatTextViews at 2
                    // and 3. Each cast is checked at run time against the view actually mapped.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogContinueBrowsingBinding.viewsWithIds);
                    AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    // This is the same three-argument form as dialog_check_video_play, followed by
                    // the same dirtyFlags, root tag, setRootTag and invalidateAll steps as the
                    // mapped two-view cases.
                    DialogContinueBrowsingBinding binding = new DialogContinueBrowsingBinding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_continue_browsing is invalid. Received: "));
            }
            case  LAYOUT_DIALOGDELETEHISTORY: {
                if ("layout/dialog_delete_history_0".equals(tag)) {
                    // 4 slots; the constructor takes the TextViews at slots 3 and 2, in that
                    // order, which is the same shape the dialog_tips case uses.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, DialogDeleteHistoryBinding.viewsWithIds);
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    DialogDeleteHistoryBinding binding = new DialogDeleteHistoryBinding(bindingComponent, view,
                            textView3, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_delete_history is invalid. Received: "));
            }
            case  LAYOUT_DIALOGDELETEDTIPS: {
                if ("layout/dialog_deleted_tips_0".equals(tag)) {
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, DialogDeletedTipsBinding.viewsWithIds);
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    // 3 slots; the constructor takes the single TextView at slot 2 after the
                    // component and root.
                    DialogDeletedTipsBinding binding = new DialogDeletedTipsBinding(bindingComponent, view, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_deleted_tips is invalid. Received: "));
            }
            case  LAYOUT_DIALOGDOWNLOADTIP: {
                if ("layout/dialog_download_tip_0".equals(tag)) {
                    // 8 slots; slot 3 is a RelativeLayout. The constructor receives the four
                    // AppCompatTextViews at slots 4, 6, 5 and 7, in that order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 8, null, DialogDownloadTipBinding.viewsWithIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    RelativeLayout layout3 = (RelativeLayout) bindings[3];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    DialogDownloadTipBinding binding = new DialogDownloadTipBinding(bindingComponent, view, textView4,
                            textView6, textView5, textView7);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_download_tip is invalid. Received: "));
            }
            case  LAYOUT_DIALOGEXITBOTTOM: {
                if ("layout/dialog_exit_bottom_0".equals(tag)) {
                    // 4 slots with a LinearLayout root; slot 1 is a MaterialCardView. The
                    // constructor takes the FrameLayout at slot 2 and the text at slot 3.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, FrameTextItemBinding.viewIds);
                    FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                    MaterialCardView cardView1 = (MaterialCardView) bindings[1];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    FrameTextItemBinding binding = new FrameTextItemBinding(bindingComponent, view, frameLayout2,
                            textView3);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_exit_bottom is invalid. Received: "));
            }
            case  LAYOUT_DIALOGGPSTAR: {
                if ("layout/dialog_gp_star_0".equals(tag)) {
                    // 8 slots. The constructor takes six views: the image at slot 1, the text at
                    // 7, the image at 5, the animation view at 6, the RatingBar at 4 and the text
                    // at 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 8, null, RatingTextItemBinding.viewIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    LottieAnimationView animationView6 = (LottieAnimationView) bindings[6];
                    RatingBar ratingBar4 = (RatingBar) bindings[4];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    RatingTextItemBinding binding = new RatingTextItemBinding(bindingComponent, view, imageView1,
                            textView7, imageView5, animationView6, ratingBar4, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_gp_star is invalid. Received: "));
            }
            case  LAYOUT_DIALOGGUIDEREPORT: {
                if ("layout/dialog_guide_report_0".equals(tag)) {
                    // 11 slots. Slots 6 to 9 are constraint helpers, a Guideline at 6, Groups at 7
                    // and 8 and a Barrier at 9, and each is cast to that exact class.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 11, null, DetailItemBinding.viewIds);
                    Barrier barrier9 = (Barrier) bindings[9];
                    Group group7 = (Group) bindings[7];
                    Group group8 = (Group) bindings[8];
                    Guideline guideline6 = (Guideline) bindings[6];
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    // This binding uses the three-argument constructor with the same argument
                    // order as dialog_check_video_play: the root, 0, then the component.
                    DetailItemBinding binding = new DetailItemBinding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_guide_report is invalid. Received: "));
            }
            case  LAYOUT_DIALOGGUIDETIMELINE: {
                if ("layout/dialog_guide_timeline_0".equals(tag)) {
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 7, null, DialogGuideTimelineBinding.viewsWithIds);
                    ImageView imageView4 = (ImageView) bindings[4];
                    ImageView imageView5 = (ImageView) bindings[5];
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    // 7 slots, with image views at 3, 4 and 5 and text views at 1, 2 and 6. The
                    // binding then comes from the three-argument constructor.
                    DialogGuideTimelineBinding binding = new DialogGuideTimelineBinding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_guide_timeline is invalid. Received: "));
            }
            case  LAYOUT_DIALOGINSLOGIN: {
                if ("layout/dialog_ins_login_0".equals(tag)) {
                    // 9 slots; a RelativeLayout is read at slot 7. The constructor takes the
                    // TextViews at slots 6, 8 and 1.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 9, null, DialogInsLoginBinding.viewsWithIds);
                    RelativeLayout layout7 = (RelativeLayout) bindings[7];
                    ImageView imageView2 = (ImageView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView1 = (TextView) bindings[1];
                    DialogInsLoginBinding binding = new DialogInsLoginBinding(bindingComponent, view, textView6,
                            textView8, textView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_ins_login is invalid. Received: "));
            }
            case  LAYOUT_DIALOGLANGUAGE: {
                if ("layout/dialog_language_0".equals(tag)) {
                    // 5 slots: AppCompatTextViews at 1 and 3, a RecyclerView at 2 and a TextView
                    // at 4. dialog_search_engine maps the same types to the same slots and passes
                    // the same three views in the same order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogLanguageBinding.viewsWithIds);
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    DialogLanguageBinding binding = new DialogLanguageBinding(bindingComponent, view, textView3,
                            recyclerView2, textView4);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_language is invalid. Received: "));
            }
            case  LAYOUT_DIALOGLOGCAT: {
                if ("layout/dialog_logcat_0".equals(tag)) {
                    // The binding for dialog_logcat is created from the component and root alone,
                    // with no other step in this method.
                    return new DialogLogcatBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_logcat is invalid. Received: "));
            }
            case  LAYOUT_DIALOGLOGININSNOTICE: {
                if ("layout/dialog_login_ins_notice_0".equals(tag)) {
                    // 13 slots; slot 3 is a ScrollView. The LinearLayouts at 5, 7, 9 and 11
                    // alternate with the TextViews at 6, 8, 10 and 12, and those four TextViews
                    // are the views passed to the constructor.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 13, null, DialogLoginInsNoticeBinding.viewsWithIds);
                    ImageView imageView1 = (ImageView) bindings[1];
                    ImageView imageView2 = (ImageView) bindings[2];
                    LinearLayout layout5 = (LinearLayout) bindings[5];
                    LinearLayout layout7 = (LinearLayout) bindings[7];
                    LinearLayout layout9 = (LinearLayout) bindings[9];
                    LinearLayout layout11 = (LinearLayout) bindings[11];
                    ScrollView scrollView3 = (ScrollView) bindings[3];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView10 = (TextView) bindings[10];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView4 = (TextView) bindings[4];
                    DialogLoginInsNoticeBinding binding = new DialogLoginInsNoticeBinding(bindingComponent, view,
                            textView6, textView8, textView10, textView12);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_login_ins_notice is invalid. Received: "));
            }
            case  LAYOUT_DIALOGMSGTIP: {
                if ("layout/dialog_msg_tip_0".equals(tag)) {
                    // 5 slots; the constructor takes the texts at slots 3, 4 and 2, in that order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogMsgTipBinding.viewsWithIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    DialogMsgTipBinding binding = new DialogMsgTipBinding(bindingComponent, view, textView3, textView4,
                            textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_msg_tip is invalid. Received: "));
            }
            case  LAYOUT_DIALOGMULTIDOWNLOADLIST: {
                if ("layout/dialog_multi_download_list_0".equals(tag)) {
                    // 5 slots; slot 3 is a MaxRecyclerView and slot 2 a plain View. Both go to the
                    // constructor after the ad container at slot 4.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogMultiDownloadListBinding.viewsWithIds);
                    CardBannerAdContainerV2 adContainer4 = (CardBannerAdContainerV2) bindings[4];
                    MaxRecyclerView recyclerView3 = (MaxRecyclerView) bindings[3];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    View view2 = (View) bindings[2];
                    DialogMultiDownloadListBinding binding = new DialogMultiDownloadListBinding(bindingComponent, view,
                            adContainer4, recyclerView3, view2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_multi_download_list is invalid. Received: "));
            }
            case  LAYOUT_DIALOGNETWORKLOADING: {
                if ("layout/dialog_network_loading_0".equals(tag)) {
                    // 4 slots; the animation view at slot 2 and the TextView at slot 3 are the
                    // constructor's view arguments.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, DialogNetworkLoadingBinding.viewsWithIds);
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    DialogNetworkLoadingBinding binding = new DialogNetworkLoadingBinding(bindingComponent, view,
                            animationView2, textView3);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_network_loading is invalid. Received: "));
            }
            case  LAYOUT_DIALOGNEWCLIPBOARD: {
                if ("layout/dialog_new_clipboard_0".equals(tag)) {
                    // 6 slots, all AppCompatTextViews from 1 to 5. The constructor takes slots 5,
                    // 2, 4 and 3, in that order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, DialogNewClipboardBinding.viewsWithIds);
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    DialogNewClipboardBinding binding = new DialogNewClipboardBinding(bindingComponent, view,
                            textView5, textView2, textView4, textView3);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_new_clipboard is invalid. Received: "));
            }
            case  LAYOUT_DIALOGNOMEDIAFOUND: {
                if ("layout/dialog_no_media_found_0".equals(tag)) {
                    // dialog_no_media_found is built by its two-argument constructor, with the tag
                    // test as the only check made here.
                    return new DialogNoMediaFoundBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_no_media_found is invalid. Received: "));
            }
            case  LAYOUT_DIALOGONPRESSWEBITEM: {
                if ("layout/dialog_on_press_web_item_0".equals(tag)) {
                    // 7 slots, all TextViews from 1 to 6, passed to the constructor in the order
                    // 3, 5, 6, 1, 2, 4.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 7, null, DialogOnPressWebItemBinding.viewsWithIds);
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    DialogOnPressWebItemBinding binding = new DialogOnPressWebItemBinding(bindingComponent, view,
                            textView3, textView5, textView6, textView1, textView2, textView4);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_on_press_web_item is invalid. Received: "));
            }
            case  LAYOUT_DIALOGRENAME: {
                if ("layout/dialog_rename_0".equals(tag)) {
                    // dialog_rename is a constructor-only case like dialog_report_website below
                    // it.
                    return new DialogRenameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_rename is invalid. Received: "));
            }
            case  LAYOUT_DIALOGREPORTWEBSITE: {
                if ("layout/dialog_report_website_0".equals(tag)) {
                    return new DialogReportWebsiteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_report_website is invalid. Received: "));
            }
            case  LAYOUT_DIALOGSEARCHENGINE: {
                if ("layout/dialog_search_engine_0".equals(tag)) {
                    // This case has the same slot types and the same constructor order as
                    // dialog_language: slots 3, 2 and 4.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogSearchEngineBinding.viewsWithIds);
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    DialogSearchEngineBinding binding = new DialogSearchEngineBinding(bindingComponent, view,
                            textView3, recyclerView2, textView4);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_search_engine is invalid. Received: "));
            }
            case  LAYOUT_DIALOGSSYOUTUBE: {
                if ("layout/dialog_ss_youtube_0".equals(tag)) {
                    // 7 slots; a CustomCheckBox sits at slot 4, and the constructor takes it
                    // together with the texts at slots 6 and 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 7, null, DialogSsYoutubeBinding.viewsWithIds);
                    CustomCheckBox checkBox4 = (CustomCheckBox) bindings[4];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    DialogSsYoutubeBinding binding = new DialogSsYoutubeBinding(bindingComponent, view, checkBox4,
                            textView6, textView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_ss_youtube is invalid. Received: "));
            }
            case  LAYOUT_DIALOGSTARTCONTENTTYPEPARSING: {
                if ("layout/dialog_start_content_type_parsing_0".equals(tag)) {
                    // dialog_start_content_type_parsing is built by its constructor alone.
                    return new DialogStartContentTypeParsingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_start_content_type_parsing is invalid. Received: "));
            }
            case  LAYOUT_DIALOGTIPS: {
                if ("layout/dialog_tips_0".equals(tag)) {
                    // 4 slots; the constructor takes the TextViews at slots 3 and 2, the same
                    // shape as dialog_delete_history.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, DialogTipsBinding.viewsWithIds);
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    DialogTipsBinding binding = new DialogTipsBinding(bindingComponent, view, textView3, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_tips is invalid. Received: "));
            }
        }
        // Ids 51 and above, and any id without a case, end here. getDataBinder() does not send them to this
        // method, but a direct call can.
        return null;
    }

    /**
     * Builds the binding for ids 51 to 92. It is private, so it is reached only through group 1 of
     * getDataBinder(). An id outside its cases falls through to null.
     */
    @SuppressWarnings("deprecation")
    private static ViewDataBinding createBinding1(DataBindingComponent bindingComponent,
            View view, int localizedLayoutId, Object tag) {
        // Cases here follow the same tag-check-then-build pattern as createBinding. Eight of them,
        // item_download_list_adaptation, item_downloading, item_multi_list_resolution,
        // item_wa_pager, layout_download_guide_container, layout_welcome_guide,
        // vidma_activity_player and web_fragment, do not call setRootTag. They store the binding
        // on the root under an integer key instead.
        switch (localizedLayoutId) {
            case LAYOUT_DIALOGTWLOGIN: {
                if ("layout/dialog_tw_login_0".equals(tag)) {
                    // dialog_tw_login is built by the two-argument constructor alone, like its
                    // neighbour dialog_tw_login_notice.
                    return new DialogTwLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_tw_login is invalid. Received: "));
            }
            case LAYOUT_DIALOGTWLOGINNOTICE: {
                if ("layout/dialog_tw_login_notice_0".equals(tag)) {
                    return new DialogTwLoginNoticeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_tw_login_notice is invalid. Received: "));
            }
            case LAYOUT_DIALOGUNADAPTATIONDOWNLOADLIST: {
                if ("layout/dialog_un_adaptation_download_list_0".equals(tag)) {
                    return new DialogUnAdaptationDownloadListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_un_adaptation_download_list is invalid. Received: "));
            }
            case LAYOUT_DIALOGUNIVERSAL: {
                if ("layout/dialog_universal_0".equals(tag)) {
                    // 5 slots with a LinearLayout root at slot 0, which is passed to the
                    // constructor. The later tag clearing reaches the root through rootLayout
                    // rather than through the array.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogUniversalBinding.viewsWithIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    LinearLayout layout0 = (LinearLayout) bindings[0];
                    NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    DialogUniversalBinding binding = new DialogUniversalBinding(bindingComponent, view, layout0);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_universal is invalid. Received: "));
            }
            case LAYOUT_DIALOGVIDEOSPEED: {
                if ("layout/dialog_video_speed_0".equals(tag)) {
                    // 5 slots; slot 4 is a RulerView and slot 0 a ConstraintLayout. The
                    // constructor takes slots 1, 0, 4, 2 and 3, in that order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, DialogVideoSpeedBinding.viewsWithIds);
                    View view1 = (View) bindings[1];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    RulerView rulerView4 = (RulerView) bindings[4];
                    TextView textView2 = (TextView) bindings[2];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    DialogVideoSpeedBinding binding = new DialogVideoSpeedBinding(bindingComponent, view, view1,
                            layout0, rulerView4, textView2, textView3);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_video_speed is invalid. Received: "));
            }
            case LAYOUT_DIALOGWEBTAB: {
                if ("layout/dialog_web_tab_0".equals(tag)) {
                    // dialog_web_tab and dialog_website_unsupport below are both two-argument
                    // cases with no extra setup here.
                    return new DialogWebTabBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_web_tab is invalid. Received: "));
            }
            case LAYOUT_DIALOGWEBSITEUNSUPPORT: {
                if ("layout/dialog_website_unsupport_0".equals(tag)) {
                    return new DialogWebsiteUnsupportBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for dialog_website_unsupport is invalid. Received: "));
            }
            case LAYOUT_DOWNLOADINGHEADERVIEW: {
                if ("layout/downloading_header_view_0".equals(tag)) {
                    // 3 slots: a LinearLayout root, a FrameLayout at slot 1 and an ad container at
                    // slot 2, all passed to the constructor. That is why both tags below are
                    // cleared through fields.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, DownloadingHeaderViewBinding.viewsWithIds);
                    CardBannerAdContainerV2 adContainer2 = (CardBannerAdContainerV2) bindings[2];
                    FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                    LinearLayout layout0 = (LinearLayout) bindings[0];
                    DownloadingHeaderViewBinding binding = new DownloadingHeaderViewBinding(bindingComponent, view,
                            adContainer2, frameLayout1, layout0);
                    binding.dirtyFlags = -1L;
                    // The FrameLayout's tag is cleared before the root's, and both are cleared
                    // before setRootTag. This case uses setRootTag even though it sits in
                    // createBinding1.
                    binding.frameLayout.setTag(null);
                    binding.rootLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for downloading_header_view is invalid. Received: "));
            }
            case LAYOUT_INCLUDELOGINTOPBAR: {
                if ("layout/include_login_topbar_0".equals(tag)) {
                    // 3 slots with a LinearLayout root; TextItemBinding takes only the TextView at
                    // slot 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, TextItemBinding.viewIds);
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    TextItemBinding binding = new TextItemBinding(bindingComponent, view, textView2);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for include_login_topbar is invalid. Received: "));
            }
            case LAYOUT_ITEMCOMPLETE: {
                if ("layout/item_complete_0".equals(tag)) {
                    // item_complete is built by its constructor alone, as are the two default and
                    // multi list items that follow.
                    return new ItemCompleteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_complete is invalid. Received: "));
            }
            case LAYOUT_ITEMDEFAULTDONWLOADLIST: {
                if ("layout/item_default_donwload_list_0".equals(tag)) {
                    return new ItemDefaultDonwloadListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_default_donwload_list is invalid. Received: "));
            }
            case LAYOUT_ITEMDOWNLOADLISTADAPTATION: {
                if ("layout/item_download_list_adaptation_0".equals(tag)) {
                    // 4 slots and a null table. All four views, the root included, are passed to
                    // the constructor, and each then has its tag cleared through a field.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, null);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    ItemDownloadListAdaptationBinding binding = new ItemDownloadListAdaptationBinding(bindingComponent,
                            view, layout0, textView2, imageView1, textView3);
                    binding.dirtyFlags = -1L;
                    // All four field views have their tags cleared before the binding is stored on
                    // the root. Storing the binding is therefore the last tag change before
                    // invalidateAll.
                    binding.root.setTag(null);
                    binding.titleText.setTag(null);
                    binding.icon.setTag(null);
                    binding.subtitle.setTag(null);
                    // the binding is stored on the root view under the data binding tag id
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_download_list_adaptation is invalid. Received: "));
            }
            case LAYOUT_ITEMDOWNLOADLISTMULTI: {
                if ("layout/item_download_list_multi_0".equals(tag)) {
                    return new ItemDownloadListMultiBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_download_list_multi is invalid. Received: "));
            }
            case LAYOUT_ITEMDOWNLOADLISTUNADAPTATION: {
                if ("layout/item_download_list_un_adaptation_0".equals(tag)) {
                    return new ItemDownloadListUnAdaptationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_download_list_un_adaptation is invalid. Received: "));
            }
            case LAYOUT_ITEMDOWNLOADING: {
                if ("layout/item_downloading_0".equals(tag)) {
                    // 24 slots, with reads up to index 23. Only vidma_activity_player with 27 and
                    // web_fragment with 45 map more in this method. The slots include a
                    // CustomCheckBox at 4, a RoundImageView at 1 and a PartialLoadingProgressBar
                    // at 13.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 24, null, ItemDownloadingBinding.viewsWithIds);
                    CustomCheckBox checkBox4 = (CustomCheckBox) bindings[4];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    FrameLayout frameLayout22 = (FrameLayout) bindings[22];
                    AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                    RoundImageView imageView1 = (RoundImageView) bindings[1];
                    ImageView imageView11 = (ImageView) bindings[11];
                    ImageView imageView7 = (ImageView) bindings[7];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    ImageView imageView10 = (ImageView) bindings[10];
                    ImageView imageView8 = (ImageView) bindings[8];
                    AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
                    ProgressBar progressBar9 = (ProgressBar) bindings[9];
                    ConstraintLayout layout21 = (ConstraintLayout) bindings[21];
                    LinearLayout layout23 = (LinearLayout) bindings[23];
                    PartialLoadingProgressBar loadingBar13 = (PartialLoadingProgressBar) bindings[13];
                    AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
                    AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
                    TextView textView18 = (TextView) bindings[18];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    TextView textView15 = (TextView) bindings[15];
                    TextView textView16 = (TextView) bindings[16];
                    TextView textView14 = (TextView) bindings[14];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    View view20 = (View) bindings[20];
                    // Twenty-two views follow the component and root. The root ConstraintLayout
                    // from slot 0 is the second of them, right after the check box.
                    ItemDownloadingBinding binding = new ItemDownloadingBinding(bindingComponent, view, checkBox4,
                            layout0, frameLayout22, imageView5, imageView1, imageView11, imageView7, imageView6,
                            imageView10, imageView8, imageView12, progressBar9, loadingBar13, textView17, textView19,
                            textView18, textView2, textView15, textView16, textView14, textView3, view20);
                    binding.dirtyFlags = -1L;
                    // Tags are cleared on each of the 21 listed field views, the root among them,
                    // before the binding is stored under the integer key and before invalidateAll().
                    binding.checkBox.setTag(null);
                    binding.rootLayout.setTag(null);
                    binding.firstImageView.setTag(null);
                    binding.roundImageView.setTag(null);
                    binding.secondImageView.setTag(null);
                    binding.thirdImageView.setTag(null);
                    binding.fourthImageView.setTag(null);
                    binding.fifthImageView.setTag(null);
                    binding.sixthImageView.setTag(null);
                    binding.seventhImageView.setTag(null);
                    binding.progressBar.setTag(null);
                    binding.loadingProgressBar.setTag(null);
                    binding.firstTextView.setTag(null);
                    binding.secondTextView.setTag(null);
                    binding.thirdTextView.setTag(null);
                    binding.fourthTextView.setTag(null);
                    binding.fifthTextView.setTag(null);
                    binding.sixthTextView.setTag(null);
                    binding.seventhTextView.setTag(null);
                    binding.eighthTextView.setTag(null);
                    binding.plainView.setTag(null);
                    // The same integer key as in item_download_list_adaptation, with no setRootTag(view)
                    // call in this case.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_downloading is invalid. Received: "));
            }
            case LAYOUT_ITEMHOMERECENTLYVISITED: {
                if ("layout/item_home_recently_visited_0".equals(tag)) {
                    // 6 slots; the View at 1, the three images at 2 to 4 and the text at 5 go to
                    // the constructor in slot order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, ItemHomeRecentlyVisitedBinding.viewsWithIds);
                    View view1 = (View) bindings[1];
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                    TextView textView5 = (TextView) bindings[5];
                    ItemHomeRecentlyVisitedBinding binding = new ItemHomeRecentlyVisitedBinding(bindingComponent, view,
                            view1, imageView2, imageView3, imageView4, textView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_home_recently_visited is invalid. Received: "));
            }
            case LAYOUT_ITEMHOMERECOMMENDSITEV2: {
                if ("layout/item_home_recommend_site_v2_0".equals(tag)) {
                    // 3 slots with a LinearLayout root; the image at slot 1 and the text at slot 2
                    // go to the constructor.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, ItemHomeRecommendSiteV2Binding.viewsWithIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    ItemHomeRecommendSiteV2Binding binding = new ItemHomeRecommendSiteV2Binding(bindingComponent, view,
                            imageView1, textView2);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_home_recommend_site_v2 is invalid. Received: "));
            }
            case LAYOUT_ITEMLINKDOWNLOADGUIDE: {
                if ("layout/item_link_download_guide_0".equals(tag)) {
                    // 10 slots; slot 6 is an AppCompatEditText. The constructor takes slots 8, 4,
                    // 6, 5, 2, 7, 3 and 9, in that order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 10, null, ItemLinkDownloadGuideBinding.viewsWithIds);
                    FrameLayout frameLayout8 = (FrameLayout) bindings[8];
                    View view4 = (View) bindings[4];
                    AppCompatEditText editText6 = (AppCompatEditText) bindings[6];
                    ImageView imageView5 = (ImageView) bindings[5];
                    ImageView imageView2 = (ImageView) bindings[2];
                    ImageView imageView7 = (ImageView) bindings[7];
                    ImageView imageView3 = (ImageView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView9 = (TextView) bindings[9];
                    ItemLinkDownloadGuideBinding binding = new ItemLinkDownloadGuideBinding(bindingComponent, view,
                            frameLayout8, view4, editText6, imageView5, imageView2, imageView7, imageView3, textView9);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_link_download_guide is invalid. Received: "));
            }
            case LAYOUT_ITEMMULTILISTRESOLUTION: {
                if ("layout/item_multi_list_resolution_0".equals(tag)) {
                    // As with activity_main, there is one slot and a null table, so the root must
                    // itself be a TextView or the cast throws. That TextView is the constructor's
                    // only view argument.
                    TextView textView0 = (TextView) ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null)[0];
                    ItemMultiListResolutionBinding binding = new ItemMultiListResolutionBinding(bindingComponent, view,
                            textView0);
                    binding.dirtyFlags = -1L;
                    binding.textView.setTag(null);
                    // The same integer key as the other cases that store the binding on the root
                    // instead of calling setRootTag(view).
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_multi_list_resolution is invalid. Received: "));
            }
            case LAYOUT_ITEMSHAREDDOWNLOADGUIDE: {
                if ("layout/item_shared_download_guide_0".equals(tag)) {
                    // 6 slots; the constructor takes the FrameLayout at slot 4, the images at
                    // slots 2 and 3, and the text at slot 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, ItemSharedDownloadGuideBinding.viewsWithIds);
                    FrameLayout frameLayout4 = (FrameLayout) bindings[4];
                    ImageView imageView2 = (ImageView) bindings[2];
                    ImageView imageView3 = (ImageView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView5 = (TextView) bindings[5];
                    ItemSharedDownloadGuideBinding binding = new ItemSharedDownloadGuideBinding(bindingComponent, view,
                            frameLayout4, imageView2, imageView3, textView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_shared_download_guide is invalid. Received: "));
            }
            case LAYOUT_ITEMWAIMAGE: {
                if ("layout/item_wa_image_0".equals(tag)) {
                    // 3 slots, with a RoundImageView at slot 1. The binding is then made by the
                    // three-argument constructor.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, ItemWaImageBinding.viewsWithIds);
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    RoundImageView imageView1 = (RoundImageView) bindings[1];
                    ItemWaImageBinding binding = new ItemWaImageBinding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_wa_image is invalid. Received: "));
            }
            case LAYOUT_ITEMWAPAGER: {
                if ("layout/item_wa_pager_0".equals(tag)) {
                    // One slot with a null table, so the root itself must be a RecyclerView or the
                    // cast throws ClassCastException.
                    RecyclerView recyclerView0 = (RecyclerView) ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null)[0];
                    ItemWaPagerBinding binding = new ItemWaPagerBinding(bindingComponent, view, recyclerView0);
                    binding.dirtyFlags = -1L;
                    binding.recyclerView.setTag(null);
                    // The binding is stored under the shared integer key. There is no setRootTag(view) call
                    // in this case.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_wa_pager is invalid. Received: "));
            }
            case LAYOUT_ITEMWASAVED: {
                if ("layout/item_wa_saved_0".equals(tag)) {
                    // 6 slots; the constructor takes slots 3, 5, 2, 4 and 1, so the RoundImageView
                    // at slot 1 is its last view argument.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, ItemWaSavedBinding.viewsWithIds);
                    View view3 = (View) bindings[3];
                    AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                    RoundImageView imageView1 = (RoundImageView) bindings[1];
                    ItemWaSavedBinding binding = new ItemWaSavedBinding(bindingComponent, view, view3, imageView5,
                            imageView2, imageView4, imageView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_wa_saved is invalid. Received: "));
            }
            case LAYOUT_ITEMWAVIDEO: {
                if ("layout/item_wa_video_0".equals(tag)) {
                    // 4 slots; the constructor takes the images at slots 3, 2 and 1, in that
                    // order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, ItemWaVideoBinding.viewsWithIds);
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    RoundImageView imageView1 = (RoundImageView) bindings[1];
                    ItemWaVideoBinding binding = new ItemWaVideoBinding(bindingComponent, view, imageView3, imageView2,
                            imageView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for item_wa_video is invalid. Received: "));
            }
            case LAYOUT_LAYOUTDOWNLOADGUIDE: {
                if ("layout/layout_download_guide_0".equals(tag)) {
                    // 14 slots, with reads up to index 13. Eight views go to the constructor,
                    // starting with the three AppCompatImageViews at slots 6, 9 and 12 and the
                    // ScrollView at slot 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 14, null, LayoutDownloadGuideBinding.viewsWithIds);
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                    AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
                    ScrollView scrollView2 = (ScrollView) bindings[2];
                    AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                    AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    LayoutDownloadGuideBinding binding = new LayoutDownloadGuideBinding(bindingComponent, view,
                            imageView6, imageView9, imageView12, scrollView2, textView5, textView8, textView11,
                            textView10);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_download_guide is invalid. Received: "));
            }
            case LAYOUT_LAYOUTDOWNLOADGUIDECONTAINER: {
                if ("layout/layout_download_guide_container_0".equals(tag)) {
                    // 6 slots. The root at 0, the ViewPager at 3, the image at 2, the
                    // CircleIndicator at 4 and the text at 5 go to the constructor. Slot 3 uses
                    // the older ViewPager class, not ViewPager2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, LayoutDownloadGuideContainerBinding.viewsWithIds);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ViewPager pager3 = (ViewPager) bindings[3];
                    ImageView imageView2 = (ImageView) bindings[2];
                    CircleIndicator indicator4 = (CircleIndicator) bindings[4];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    LayoutDownloadGuideContainerBinding binding = new LayoutDownloadGuideContainerBinding(
                            bindingComponent, view, layout0, pager3, imageView2, indicator4, textView5);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    // The binding is stored under the shared integer key instead of calling
                    // setRootTag(view).
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_download_guide_container is invalid. Received: "));
            }
            case LAYOUT_LAYOUTDOWNLOADGUIDERECOMMEND: {
                if ("layout/layout_download_guide_recommend_0".equals(tag)) {
                    // 13 slots. layout_download_guide_second maps the same types to the same slots
                    // and also uses the three-argument constructor. The two cases differ only in
                    // tag literal, mapping table and binding class.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 13, null, LayoutDownloadGuideRecommendBinding.viewsWithIds);
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                    AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
                    ScrollView scrollView1 = (ScrollView) bindings[1];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                    AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    LayoutDownloadGuideRecommendBinding binding = new LayoutDownloadGuideRecommendBinding(view, 0,
                            bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_download_guide_recommend is invalid. Received: "));
            }
            case LAYOUT_LAYOUTDOWNLOADGUIDESECOND: {
                if ("layout/layout_download_guide_second_0".equals(tag)) {
                    // This case has the same slot shape as layout_download_guide_recommend, so a
                    // change to one layout's structure does not carry over to the other's case.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 13, null, LayoutDownloadGuideSecondBinding.viewsWithIds);
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                    AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
                    ScrollView scrollView1 = (ScrollView) bindings[1];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                    AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    LayoutDownloadGuideSecondBinding binding = new LayoutDownloadGuideSecondBinding(view, 0,
                            bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_download_guide_second is invalid. Received: "));
            }
            case LAYOUT_LAYOUTNATIVEHOMEPAGE: {
                if ("layout/layout_native_homepage_0".equals(tag)) {
                    // 16 slots; a Barrier at 13 and Spaces at 12 and 14 sit among them. Ten views
                    // go to the constructor, beginning with the CardBannerAdContainerV2 at slot
                    // 15.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 16, null, LayoutNativeHomepageBinding.viewsWithIds);
                    Barrier barrier13 = (Barrier) bindings[13];
                    CardBannerAdContainerV2 adContainer15 = (CardBannerAdContainerV2) bindings[15];
                    Space space14 = (Space) bindings[14];
                    AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    LinearLayout layout4 = (LinearLayout) bindings[4];
                    RelativeLayout layout1 = (RelativeLayout) bindings[1];
                    RecyclerView recyclerView7 = (RecyclerView) bindings[7];
                    RecyclerView recyclerView10 = (RecyclerView) bindings[10];
                    Space space12 = (Space) bindings[12];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    TextView textView11 = (TextView) bindings[11];
                    AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                    AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    LayoutNativeHomepageBinding binding = new LayoutNativeHomepageBinding(bindingComponent, view,
                            adContainer15, imageView6, layout1, recyclerView7, recyclerView10, space12, textView11,
                            textView9, textView8, textView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_native_homepage is invalid. Received: "));
            }
            case LAYOUT_LAYOUTNATIVEHOMEPAGEV4: {
                if ("layout/layout_native_homepage_v4_0".equals(tag)) {
                    // This also maps 16 slots, but slot 15 is cast to CardBannerAdContainer rather
                    // than CardBannerAdContainerV2, and the binding is made by the three-argument
                    // constructor.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 16, null, LayoutNativeHomepageV4Binding.viewsWithIds);
                    Barrier barrier13 = (Barrier) bindings[13];
                    CardBannerAdContainer adContainer15 = (CardBannerAdContainer) bindings[15];
                    Space space14 = (Space) bindings[14];
                    AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                    AppCompatImageView imageView10 = (AppCompatImageView) bindings[10];
                    AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    LinearLayout layout2 = (LinearLayout) bindings[2];
                    RelativeLayout layout6 = (RelativeLayout) bindings[6];
                    RecyclerView recyclerView5 = (RecyclerView) bindings[5];
                    AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView11 = (TextView) bindings[11];
                    LayoutNativeHomepageV4Binding binding = new LayoutNativeHomepageV4Binding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_native_homepage_v4 is invalid. Received: "));
            }
            case LAYOUT_LAYOUTOPERATIONGUIDEA: {
                if ("layout/layout_operation_guide_a_0".equals(tag)) {
                    // 5 slots; the older ViewPager sits at slot 2 and a CircleIndicator at slot 3.
                    // The three-argument constructor then builds the binding.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, LayoutOperationGuideABinding.viewsWithIds);
                    CircleIndicator indicator3 = (CircleIndicator) bindings[3];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    ViewPager pager2 = (ViewPager) bindings[2];
                    LayoutOperationGuideABinding binding = new LayoutOperationGuideABinding(view, 0, bindingComponent);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_operation_guide_a is invalid. Received: "));
            }
            case LAYOUT_LAYOUTOPERATIONGUIDEB: {
                if ("layout/layout_operation_guide_b_0".equals(tag)) {
                    // 11 slots with four animation views at 4, 5, 6 and 8. The constructor takes
                    // eight views, the animation view at slot 8 first.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 11, null, LayoutOperationGuideBBinding.viewsWithIds);
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    LottieAnimationView animationView8 = (LottieAnimationView) bindings[8];
                    LottieAnimationView animationView4 = (LottieAnimationView) bindings[4];
                    LottieAnimationView animationView5 = (LottieAnimationView) bindings[5];
                    LottieAnimationView animationView6 = (LottieAnimationView) bindings[6];
                    AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
                    AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    TextView textView2 = (TextView) bindings[2];
                    AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                    LayoutOperationGuideBBinding binding = new LayoutOperationGuideBBinding(bindingComponent, view,
                            animationView8, animationView4, animationView5, animationView6, imageView7, textView9,
                            textView10, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_operation_guide_b is invalid. Received: "));
            }
            case LAYOUT_LAYOUTPREIVEWTOPBAR: {
                if ("layout/layout_preivew_topbar_0".equals(tag)) {
                    // 2 slots, the root and an RtlCompatImageView at slot 1. This is the smallest
                    // mapping in this class apart from the three one-slot cases.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 2, null, LayoutPreivewTopbarBinding.viewsWithIds);
                    RtlCompatImageView imageView1 = (RtlCompatImageView) bindings[1];
                    LayoutPreivewTopbarBinding binding = new LayoutPreivewTopbarBinding(bindingComponent, view,
                            imageView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_preivew_topbar is invalid. Received: "));
            }
            case LAYOUT_LAYOUTSELECTLANGUAGEITEM: {
                if ("layout/layout_select_language_item_0".equals(tag)) {
                    // 3 slots; the image at slot 1 and the text at slot 2 go to the constructor in
                    // slot order.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, LayoutSelectLanguageItemBinding.viewsWithIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    LayoutSelectLanguageItemBinding binding = new LayoutSelectLanguageItemBinding(bindingComponent,
                            view, imageView1, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_select_language_item is invalid. Received: "));
            }
            case LAYOUT_LAYOUTWAPERMISSIONGUIDE: {
                if ("layout/layout_wa_permission_guide_0".equals(tag)) {
                    // 6 slots; the constructor takes the image at slot 1 and the text at slot 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, LayoutWaPermissionGuideBinding.viewsWithIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    LayoutWaPermissionGuideBinding binding = new LayoutWaPermissionGuideBinding(bindingComponent, view,
                            imageView1, textView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_wa_permission_guide is invalid. Received: "));
            }
            case LAYOUT_LAYOUTWELCOMEGUIDE: {
                if ("layout/layout_welcome_guide_0".equals(tag)) {
                    // 14 slots. The root at 0 is the first view passed, together with the image at
                    // slot 1, the ScrollView at slot 3 and the text at slot 13.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 14, null, LayoutWelcomeGuideBinding.viewsWithIds);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                    AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                    AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
                    ScrollView scrollView3 = (ScrollView) bindings[3];
                    AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
                    AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                    AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                    AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
                    AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                    AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                    LayoutWelcomeGuideBinding binding = new LayoutWelcomeGuideBinding(bindingComponent, view, layout0,
                            imageView1, scrollView3, textView13);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    // The binding is stored under the shared integer key. There is no setRootTag(view) call
                    // in this case.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for layout_welcome_guide is invalid. Received: "));
            }
            case LAYOUT_POPACTION: {
                if ("layout/pop_action_0".equals(tag)) {
                    // 14 slots mixing LinearLayouts, RelativeLayouts and two CustomCheckBoxes. The
                    // constructor takes seven layouts and then the check boxes at slots 11 and 7.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 14, null, PopActionBinding.viewsWithIds);
                    ImageView imageView5 = (ImageView) bindings[5];
                    ImageView imageView9 = (ImageView) bindings[9];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    LinearLayout layout2 = (LinearLayout) bindings[2];
                    RelativeLayout layout4 = (RelativeLayout) bindings[4];
                    LinearLayout layout12 = (LinearLayout) bindings[12];
                    LinearLayout layout3 = (LinearLayout) bindings[3];
                    RelativeLayout layout8 = (RelativeLayout) bindings[8];
                    LinearLayout layout13 = (LinearLayout) bindings[13];
                    CustomCheckBox checkBox11 = (CustomCheckBox) bindings[11];
                    CustomCheckBox checkBox7 = (CustomCheckBox) bindings[7];
                    TextView textView6 = (TextView) bindings[6];
                    AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                    PopActionBinding binding = new PopActionBinding(bindingComponent, view, layout1, layout2, layout4,
                            layout12, layout3, layout8, layout13, checkBox11, checkBox7);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for pop_action is invalid. Received: "));
            }
            case LAYOUT_SPLASHACTIVITY: {
                if ("layout/splash_activity_0".equals(tag)) {
                    // The count 3 covers slots 0 to 2. The class constructed is
                    // ImageOnlyItemBinding, and its viewsWithIds is used.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, ImageOnlyItemBinding.viewIds);
                    AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                    ProgressBar progressBar2 = (ProgressBar) bindings[2];
                    // After the root, the binding takes one view, the AppCompatImageView at slot
                    // 1; slot 2 is cast to ProgressBar above.
                    ImageOnlyItemBinding binding = new ImageOnlyItemBinding(bindingComponent, view, imageView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for splash_activity is invalid. Received: "));
            }
            case LAYOUT_VIDEOGESTUREDIALOG: {
                if ("layout/video_gesture_dialog_0".equals(tag)) {
                    // 8 slots with ConstraintLayouts at slots 1 and 5. The constructor takes seven
                    // views, the SeekBar at slot 7 among them.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 8, null, SeekBarItemBinding.viewIds);
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    LottieAnimationView animationView4 = (LottieAnimationView) bindings[4];
                    ImageView imageView6 = (ImageView) bindings[6];
                    SeekBar seekBar7 = (SeekBar) bindings[7];
                    ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    SeekBarItemBinding binding = new SeekBarItemBinding(bindingComponent, view, layout1,
                            animationView4, imageView6, seekBar7, layout5, textView2, textView3);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for video_gesture_dialog is invalid. Received: "));
            }
            case LAYOUT_VIDEOPREVIEWGUIDE: {
                if ("layout/video_preview_guide_0".equals(tag)) {
                    // The count 9 covers slots 0 to 8. The class constructed is LottieStatusBinding.
                    // Slots 1 and 6 are Spaces, and slots 2 to 5 are LottieAnimationViews.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 9, null, LottieStatusBinding.viewIds);
                    TextView textView7 = (TextView) bindings[7];
                    TextView textView8 = (TextView) bindings[8];
                    Space space6 = (Space) bindings[6];
                    Space space1 = (Space) bindings[1];
                    LottieAnimationView animationView4 = (LottieAnimationView) bindings[4];
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    LottieAnimationView animationView3 = (LottieAnimationView) bindings[3];
                    LottieAnimationView animationView5 = (LottieAnimationView) bindings[5];
                    // Six views follow the root: the texts at slots 7 and 8, then the animation
                    // views at slots 4, 2, 3 and 5.
                    LottieStatusBinding binding = new LottieStatusBinding(bindingComponent, view, textView7, textView8,
                            animationView4, animationView2, animationView3, animationView5);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for video_preview_guide is invalid. Received: "));
            }
            case LAYOUT_VIDMAACTIVITYPLAYER: {
                if ("layout/vidma_activity_player_0".equals(tag)) {
                    // 27 slots, with reads up to index 26. This is the second-largest mapping here
                    // after web_fragment's 45.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 27, null, VidmaActivityPlayerBinding.viewsWithIds);
                    ViewStub stub2 = (ViewStub) bindings[2];
                    // proxy for the view stub, notified when the stub inflates
                    ViewStubProxy stubProxy = new ViewStubProxy(stub2);
                    LinearLayoutCompat layout7 = (LinearLayoutCompat) bindings[7];
                    AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                    AppCompatImageView imageView19 = (AppCompatImageView) bindings[19];
                    AppCompatImageView imageView18 = (AppCompatImageView) bindings[18];
                    AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
                    AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                    AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                    AppCompatImageView imageView20 = (AppCompatImageView) bindings[20];
                    AppCompatImageView imageView17 = (AppCompatImageView) bindings[17];
                    AppCompatImageView imageView16 = (AppCompatImageView) bindings[16];
                    AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
                    AppCompatImageView imageView13 = (AppCompatImageView) bindings[13];
                    TextView textView21 = (TextView) bindings[21];
                    TextView textView24 = (TextView) bindings[24];
                    LinearLayout layout15 = (LinearLayout) bindings[15];
                    ProgressBar progressBar10 = (ProgressBar) bindings[10];
                    TextView textView23 = (TextView) bindings[23];
                    TextView textView25 = (TextView) bindings[25];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    SettingLandscapeLayout layout26 = (SettingLandscapeLayout) bindings[26];
                    ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
                    MarqueTextView textView6 = (MarqueTextView) bindings[6];
                    LinearLayoutCompat layout11 = (LinearLayoutCompat) bindings[11];
                    ConstraintLayout layout14 = (ConstraintLayout) bindings[14];
                    SeekBar seekBar22 = (SeekBar) bindings[22];
                    GestureControlVideoView videoView1 = (GestureControlVideoView) bindings[1];
                    // Twenty-seven arguments follow the component and root. The proxy comes first
                    // and the GestureControlVideoView from slot 1 last. Every slot other than the
                    // stub's is passed directly, the root ConstraintLayout from slot 0 included.
                    VidmaActivityPlayerBinding binding = new VidmaActivityPlayerBinding(bindingComponent, view,
                            stubProxy, layout7, imageView5, imageView19, imageView18, imageView8, imageView9,
                            imageView3, imageView20, imageView17, imageView16, imageView12, imageView13, textView21,
                            textView24, layout15, progressBar10, textView23, textView25, layout0, layout26, layout4,
                            textView6, layout11, layout14, seekBar22, videoView1);
                    binding.dirtyFlags = -1L;
                    // The proxy was created before the binding existed, so the binding can only be
                    // handed to it once the constructor has returned. That is why this assignment
                    // comes after construction and before invalidateAll(). The stub itself is not passed to
                    // the constructor; it is reached only through stubProxy.
                    binding.viewStubProxy.setContainingBinding(binding);
                    // Only the root's tag is cleared in this case, and that happens after the
                    // proxy has been linked to the binding.
                    binding.rootLayout.setTag(null);
                    // The binding is stored under the shared integer key after the root's tag is
                    // cleared. There is no setRootTag(view) call in this case.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for vidma_activity_player is invalid. Received: "));
            }
            case LAYOUT_WEBFRAGMENT: {
                if ("layout/web_fragment_0".equals(tag)) {
                    // 45 slots, the largest mapping in this class, with reads up to index 44. They
                    // include a BannerAdContainer at 32, a WebViewGroup at 23, a
                    // DownloadVideoButton at 27 and a HomepageView at 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 45, null, WebFragmentBinding2.viewsWithIds);
                    BannerAdContainer adContainer32 = (BannerAdContainer) bindings[32];
                    Barrier barrier22 = (Barrier) bindings[22];
                    ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
                    ConstraintLayout layout26 = (ConstraintLayout) bindings[26];
                    View view12 = (View) bindings[12];
                    DragDebugView debugView31 = (DragDebugView) bindings[31];
                    DownloadVideoButton downloadButton27 = (DownloadVideoButton) bindings[27];
                    FrameLayout frameLayout44 = (FrameLayout) bindings[44];
                    Guideline guideline40 = (Guideline) bindings[40];
                    View view13 = (View) bindings[13];
                    View view5 = (View) bindings[5];
                    HomepageView homepageView2 = (HomepageView) bindings[2];
                    ImageView imageView36 = (ImageView) bindings[36];
                    RtlCompatImageView imageView4 = (RtlCompatImageView) bindings[4];
                    RtlCompatImageView imageView3 = (RtlCompatImageView) bindings[3];
                    ImageView imageView37 = (ImageView) bindings[37];
                    AppCompatImageView imageView28 = (AppCompatImageView) bindings[28];
                    AppCompatImageView imageView19 = (AppCompatImageView) bindings[19];
                    AppCompatImageView imageView20 = (AppCompatImageView) bindings[20];
                    AppCompatImageView imageView18 = (AppCompatImageView) bindings[18];
                    AppCompatImageView imageView15 = (AppCompatImageView) bindings[15];
                    AppCompatImageView imageView38 = (AppCompatImageView) bindings[38];
                    ImageView imageView30 = (ImageView) bindings[30];
                    AppCompatImageView imageView10 = (AppCompatImageView) bindings[10];
                    AppCompatImageView imageView11 = (AppCompatImageView) bindings[11];
                    AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
                    AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                    View view21 = (View) bindings[21];
                    View view33 = (View) bindings[33];
                    Group group43 = (Group) bindings[43];
                    View view25 = (View) bindings[25];
                    View view42 = (View) bindings[42];
                    CircularProgressIndicator indicator34 = (CircularProgressIndicator) bindings[34];
                    AnimProgressBar progressBar24 = (AnimProgressBar) bindings[24];
                    FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                    Group group1 = (Group) bindings[1];
                    Space space41 = (Space) bindings[41];
                    TextView textView35 = (TextView) bindings[35];
                    TextView textView29 = (TextView) bindings[29];
                    AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
                    ImageView imageView16 = (ImageView) bindings[16];
                    AppCompatTextView textView39 = (AppCompatTextView) bindings[39];
                    TextView textView7 = (TextView) bindings[7];
                    View view14 = (View) bindings[14];
                    WebViewGroup webViewGroup23 = (WebViewGroup) bindings[23];
                    // Thirty-nine views follow the component and root. The FrameLayout root at
                    // slot 0 is passed as frameLayout0, and the tags below are cleared through
                    // fields rather than by casting slot 0 again.
                    WebFragmentBinding2 binding = new WebFragmentBinding2(bindingComponent, view, adContainer32,
                            layout26, view12, debugView31, downloadButton27, frameLayout44, view13, view5,
                            homepageView2, imageView36, imageView4, imageView3, imageView37, imageView28, imageView19,
                            imageView20, imageView18, imageView38, imageView30, imageView10, imageView11, imageView8,
                            textView9, view21, view33, group43, view25, view42, indicator34, progressBar24,
                            frameLayout0, group1, textView35, textView29, textView17, textView39, textView7, view14,
                            webViewGroup23);
                    binding.dirtyFlags = -1L;
                    // Six fields are cleared, ending with rootLayout. Each must be non-null after
                    // construction, or its setTag call throws NullPointerException before the
                    // binding is stored on the root.
                    binding.secondView.setTag(null);
                    binding.thirdView.setTag(null);
                    binding.firstImageView.setTag(null);
                    binding.firstRtlImageView.setTag(null);
                    binding.progressBar.setTag(null);
                    binding.rootLayout.setTag(null);
                    // The same integer key as the other cases that skip setRootTag(view).
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(Messages.withPrefix(tag, "The tag for web_fragment is invalid. Received: "));
            }
        }
        // Ids without a case in createBinding1 end here. getDataBinder() sends only group 1 ids to this
        // method, so with ids 51 to 92 this line is not reached through getDataBinder().
        return null;
    }

    /**
     * This runs the reverse direction, from a tag string such as "layout/dialog_tips_0" to the
     * layout id stored for it. A null tag returns 0 before the map is touched, so a null tag does
     * not trigger the holder class's initialization.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag with no entry, including one from another module or with a different suffix, gets
        // null here, which the next line turns into 0.
        Integer tmpVal = InnerLayoutIdLookup.idByTag.get(tag);
        // Unboxing happens only on the non-null branch, so a missing key cannot cause a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * No names are produced for binding variable ids: every localId, known or not, returns null.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * A holder class for the tag-to-id map. Java initializes a static nested class on first use of
     * its static members, so idByTag is built only when getLayoutId() first reaches the lookup, not when
     * DataBinderMapperImpl loads.
     */
    public static final class InnerLayoutIdLookup {
        /**
         * HashMap rounds the requested capacity 92 up to a table of 128. At the default load
         * factor of 0.75 its resize threshold is 96, so the 92 entries fit without a resize.
         */
        public static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(92);

        static {
            // Each call passes two layout ids, each with its tag. The 46 calls cover the same 92
            // layouts as layoutIds, in the same order. A tag here has to match the literal tested
            // in that layout's case, or getLayoutId() and the build methods disagree about which tag belongs
            // to which layout.
            MapHelper.putPair(R.layout.activity_all_download_permission, idByTag, "layout/activity_all_download_permission_0",
                    R.layout.activity_bookmark, "layout/activity_bookmark_0");
            MapHelper.putPair(R.layout.activity_common_login, idByTag, "layout/activity_common_login_0",
                    R.layout.activity_debug, "layout/activity_debug_0");
            MapHelper.putPair(R.layout.activity_download_result, idByTag, "layout/activity_download_result_0",
                    R.layout.activity_downloading, "layout/activity_downloading_0");
            MapHelper.putPair(R.layout.activity_feedback, idByTag, "layout/activity_feedback_0",
                    R.layout.activity_history, "layout/activity_history_0");
            MapHelper.putPair(R.layout.activity_iap_general, idByTag, "layout/activity_iap_general_0",
                    R.layout.activity_img_preview, "layout/activity_img_preview_0");
            MapHelper.putPair(R.layout.activity_import_private, idByTag, "layout/activity_import_private_0",
                    R.layout.activity_link, "layout/activity_link_0");
            MapHelper.putPair(R.layout.activity_link_v4, idByTag, "layout/activity_link_v4_0",
                    R.layout.activity_main, "layout/activity_main_0");
            MapHelper.putPair(R.layout.activity_pattern_lock, idByTag, "layout/activity_pattern_lock_0",
                    R.layout.activity_private_downloads, "layout/activity_private_downloads_0");
            MapHelper.putPair(R.layout.activity_search, idByTag, "layout/activity_search_0",
                    R.layout.activity_select_language, "layout/activity_select_language_0");
            MapHelper.putPair(R.layout.activity_settings, idByTag, "layout/activity_settings_0",
                    R.layout.activity_use_folder_guide, "layout/activity_use_folder_guide_0");
            MapHelper.putPair(R.layout.activity_whatsapp, idByTag, "layout/activity_whatsapp_0",
                    R.layout.dialog_adaptation_download_list, "layout/dialog_adaptation_download_list_0");
            MapHelper.putPair(R.layout.dialog_battery_opt, idByTag, "layout/dialog_battery_opt_0",
                    R.layout.dialog_check_video_play, "layout/dialog_check_video_play_0");
            MapHelper.putPair(R.layout.dialog_check_video_play_v2, idByTag, "layout/dialog_check_video_play_v2_0",
                    R.layout.dialog_complete_action, "layout/dialog_complete_action_0");
            MapHelper.putPair(R.layout.dialog_continue_browsing, idByTag, "layout/dialog_continue_browsing_0",
                    R.layout.dialog_delete_history, "layout/dialog_delete_history_0");
            MapHelper.putPair(R.layout.dialog_deleted_tips, idByTag, "layout/dialog_deleted_tips_0",
                    R.layout.dialog_download_tip, "layout/dialog_download_tip_0");
            MapHelper.putPair(R.layout.dialog_exit_bottom, idByTag, "layout/dialog_exit_bottom_0",
                    R.layout.dialog_gp_star, "layout/dialog_gp_star_0");
            MapHelper.putPair(R.layout.dialog_guide_report, idByTag, "layout/dialog_guide_report_0",
                    R.layout.dialog_guide_timeline, "layout/dialog_guide_timeline_0");
            MapHelper.putPair(R.layout.dialog_ins_login, idByTag, "layout/dialog_ins_login_0",
                    R.layout.dialog_language, "layout/dialog_language_0");
            MapHelper.putPair(R.layout.dialog_logcat, idByTag, "layout/dialog_logcat_0",
                    R.layout.dialog_login_ins_notice, "layout/dialog_login_ins_notice_0");
            MapHelper.putPair(R.layout.dialog_msg_tip, idByTag, "layout/dialog_msg_tip_0",
                    R.layout.dialog_multi_download_list, "layout/dialog_multi_download_list_0");
            MapHelper.putPair(R.layout.dialog_network_loading, idByTag, "layout/dialog_network_loading_0",
                    R.layout.dialog_new_clipboard, "layout/dialog_new_clipboard_0");
            MapHelper.putPair(R.layout.dialog_no_media_found, idByTag, "layout/dialog_no_media_found_0",
                    R.layout.dialog_on_press_web_item, "layout/dialog_on_press_web_item_0");
            MapHelper.putPair(R.layout.dialog_rename, idByTag, "layout/dialog_rename_0",
                    R.layout.dialog_report_website, "layout/dialog_report_website_0");
            MapHelper.putPair(R.layout.dialog_search_engine, idByTag, "layout/dialog_search_engine_0",
                    R.layout.dialog_ss_youtube, "layout/dialog_ss_youtube_0");
            // This pair ends with dialog_tips, the last layout of createBinding, and the next pair
            // starts with dialog_tw_login, the first of createBinding1. The tag map has no such
            // split and holds both groups in one table.
            MapHelper.putPair(R.layout.dialog_start_content_type_parsing, idByTag, "layout/dialog_start_content_type_parsing_0",
                    R.layout.dialog_tips, "layout/dialog_tips_0");
            MapHelper.putPair(R.layout.dialog_tw_login, idByTag, "layout/dialog_tw_login_0",
                    R.layout.dialog_tw_login_notice, "layout/dialog_tw_login_notice_0");
            MapHelper.putPair(R.layout.dialog_un_adaptation_download_list, idByTag, "layout/dialog_un_adaptation_download_list_0",
                    R.layout.dialog_universal, "layout/dialog_universal_0");
            MapHelper.putPair(R.layout.dialog_video_speed, idByTag, "layout/dialog_video_speed_0",
                    R.layout.dialog_web_tab, "layout/dialog_web_tab_0");
            MapHelper.putPair(R.layout.dialog_website_unsupport, idByTag, "layout/dialog_website_unsupport_0",
                    R.layout.downloading_header_view, "layout/downloading_header_view_0");
            MapHelper.putPair(R.layout.include_login_topbar, idByTag, "layout/include_login_topbar_0",
                    R.layout.item_complete, "layout/item_complete_0");
            MapHelper.putPair(R.layout.item_default_donwload_list, idByTag, "layout/item_default_donwload_list_0",
                    R.layout.item_download_list_adaptation, "layout/item_download_list_adaptation_0");
            MapHelper.putPair(R.layout.item_download_list_multi, idByTag, "layout/item_download_list_multi_0",
                    R.layout.item_download_list_un_adaptation, "layout/item_download_list_un_adaptation_0");
            MapHelper.putPair(R.layout.item_downloading, idByTag, "layout/item_downloading_0",
                    R.layout.item_home_recently_visited, "layout/item_home_recently_visited_0");
            MapHelper.putPair(R.layout.item_home_recommend_site_v2, idByTag, "layout/item_home_recommend_site_v2_0",
                    R.layout.item_link_download_guide, "layout/item_link_download_guide_0");
            MapHelper.putPair(R.layout.item_multi_list_resolution, idByTag, "layout/item_multi_list_resolution_0",
                    R.layout.item_shared_download_guide, "layout/item_shared_download_guide_0");
            MapHelper.putPair(R.layout.item_wa_image, idByTag, "layout/item_wa_image_0",
                    R.layout.item_wa_pager, "layout/item_wa_pager_0");
            MapHelper.putPair(R.layout.item_wa_saved, idByTag, "layout/item_wa_saved_0",
                    R.layout.item_wa_video, "layout/item_wa_video_0");
            MapHelper.putPair(R.layout.layout_download_guide, idByTag, "layout/layout_download_guide_0",
                    R.layout.layout_download_guide_container, "layout/layout_download_guide_container_0");
            MapHelper.putPair(R.layout.layout_download_guide_recommend, idByTag, "layout/layout_download_guide_recommend_0",
                    R.layout.layout_download_guide_second, "layout/layout_download_guide_second_0");
            MapHelper.putPair(R.layout.layout_native_homepage, idByTag, "layout/layout_native_homepage_0",
                    R.layout.layout_native_homepage_v4, "layout/layout_native_homepage_v4_0");
            MapHelper.putPair(R.layout.layout_operation_guide_a, idByTag, "layout/layout_operation_guide_a_0",
                    R.layout.layout_operation_guide_b, "layout/layout_operation_guide_b_0");
            MapHelper.putPair(R.layout.layout_preivew_topbar, idByTag, "layout/layout_preivew_topbar_0",
                    R.layout.layout_select_language_item, "layout/layout_select_language_item_0");
            MapHelper.putPair(R.layout.layout_wa_permission_guide, idByTag, "layout/layout_wa_permission_guide_0",
                    R.layout.layout_welcome_guide, "layout/layout_welcome_guide_0");
            MapHelper.putPair(R.layout.pop_action, idByTag, "layout/pop_action_0",
                    R.layout.splash_activity, "layout/splash_activity_0");
            MapHelper.putPair(R.layout.video_gesture_dialog, idByTag, "layout/video_gesture_dialog_0",
                    R.layout.video_preview_guide, "layout/video_preview_guide_0");
            // The last pair ends with web_fragment, matching the final put in layoutIds, so both
            // tables end on the same layout.
            MapHelper.putPair(R.layout.vidma_activity_player, idByTag, "layout/vidma_activity_player_0",
                    R.layout.web_fragment, "layout/web_fragment_0");
        }
    }
}
