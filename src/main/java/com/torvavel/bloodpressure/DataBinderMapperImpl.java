/*
 * Translates between Android layout resource ids, view tags and binding classes for the app's 29
 * data-bound layouts. A layout id from R.layout is first narrowed to a private number from 1 to 29
 * through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that number, checks the root view's
 * tag and constructs the matching binding class around the view. getLayoutId works in the other
 * direction, from a tag string back to the R.layout id, using InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. All tables are static and filled once when their class
 * loads, so the tables and the switch must change together whenever a layout is added or removed.
 */
package com.torvavel.bloodpressure;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvavel.bloodpressure.databinding.ActivityAlarmRecordBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityArticleBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityEditAlarmBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityEditHeartBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityEditRecordBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityGuideBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityHeartMeasureBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityHistoryBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityInfoBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityMainBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivitySettingLangBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityStartBindingImpl;
import com.torvavel.bloodpressure.databinding.ActivityTabEditorBindingImpl;
import com.torvavel.bloodpressure.databinding.AdBannerViewBindingImpl;
import com.torvavel.bloodpressure.databinding.BannerCustomAdViewBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogAddTagBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogBackBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogDeleteBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogGrantBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogGuideMaskBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogHeartEditorBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogPressureTypeBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogReviewBindingImpl;
import com.torvavel.bloodpressure.databinding.DialogTagsBindingImpl;
import com.torvavel.bloodpressure.databinding.FragmentHeartRateBindingImpl;
import com.torvavel.bloodpressure.databinding.FragmentInfoBindingImpl;
import com.torvavel.bloodpressure.databinding.FragmentSettingBindingImpl;
import com.torvavel.bloodpressure.databinding.FragmentTracerBindingImpl;
import com.torvavel.bloodpressure.databinding.LayoutTitleBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, and every method reads only the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private layout numbers run from 1 to 29 with no gaps and no zero, because
   * SparseIntArray.get returns 0 for an unknown key and getDataBinder treats 0 as not found. A new
   * layout needs a fresh number here, an entry in the static block below, a switch case, and a tag
   * in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYALARMRECORD = 1;

  private static final int LAYOUT_ACTIVITYARTICLE = 2;

  private static final int LAYOUT_ACTIVITYEDITALARM = 3;

  private static final int LAYOUT_ACTIVITYEDITHEART = 4;

  private static final int LAYOUT_ACTIVITYEDITRECORD = 5;

  private static final int LAYOUT_ACTIVITYGUIDE = 6;

  private static final int LAYOUT_ACTIVITYHEARTMEASURE = 7;

  private static final int LAYOUT_ACTIVITYHISTORY = 8;

  private static final int LAYOUT_ACTIVITYINFO = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYSETTINGLANG = 11;

  private static final int LAYOUT_ACTIVITYSTART = 12;

  private static final int LAYOUT_ACTIVITYTABEDITOR = 13;

  private static final int LAYOUT_ADBANNERVIEW = 14;

  private static final int LAYOUT_BANNERCUSTOMADVIEW = 15;

  private static final int LAYOUT_DIALOGADDTAG = 16;

  private static final int LAYOUT_DIALOGBACK = 17;

  private static final int LAYOUT_DIALOGDELETE = 18;

  private static final int LAYOUT_DIALOGGRANT = 19;

  private static final int LAYOUT_DIALOGGUIDEMASK = 20;

  private static final int LAYOUT_DIALOGHEARTEDITOR = 21;

  private static final int LAYOUT_DIALOGPRESSURETYPE = 22;

  private static final int LAYOUT_DIALOGREVIEW = 23;

  private static final int LAYOUT_DIALOGTAGS = 24;

  private static final int LAYOUT_FRAGMENTHEARTRATE = 25;

  private static final int LAYOUT_FRAGMENTINFO = 26;

  private static final int LAYOUT_FRAGMENTSETTING = 27;

  private static final int LAYOUT_FRAGMENTTRACER = 28;

  private static final int LAYOUT_LAYOUTTITLEBAR = 29;

  /**
   * Maps R.layout ids to the dense numbers above, and its initial capacity of 29 equals the number
   * of entries put below. The table is public and mutable, so a put made elsewhere would change
   * which layouts getDataBinder accepts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Filled once at class load, with each R.layout id put exactly once. A duplicate key would
    // silently replace the earlier number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_record, LAYOUT_ACTIVITYALARMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article, LAYOUT_ACTIVITYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_alarm, LAYOUT_ACTIVITYEDITALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_heart, LAYOUT_ACTIVITYEDITHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_record, LAYOUT_ACTIVITYEDITRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heart_measure, LAYOUT_ACTIVITYHEARTMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info, LAYOUT_ACTIVITYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_lang, LAYOUT_ACTIVITYSETTINGLANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tab_editor, LAYOUT_ACTIVITYTABEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_banner_view, LAYOUT_ADBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_custom_ad_view, LAYOUT_BANNERCUSTOMADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_tag, LAYOUT_DIALOGADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_back, LAYOUT_DIALOGBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_grant, LAYOUT_DIALOGGRANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_mask, LAYOUT_DIALOGGUIDEMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_heart_editor, LAYOUT_DIALOGHEARTEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pressure_type, LAYOUT_DIALOGPRESSURETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review, LAYOUT_DIALOGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tags, LAYOUT_DIALOGTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_heart_rate, LAYOUT_FRAGMENTHEARTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracer, LAYOUT_FRAGMENTTRACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
  }

  /**
   * Builds the binding for a single root view. The layout id selects the case, and the view's tag
   * confirms that the view matches that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any id other than the 29 put above, get returns 0, so the method skips straight to
    // returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in the table. Views from other layouts
      // therefore reach the null return even without a tag, instead of throwing.
      final Object tag = view.getTag();
      // For a known layout, a root view with no tag is treated as an error rather than a miss,
      // because without a tag it cannot be matched to its layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 29 numbers has a case, and every case either returns or throws, so control
      // never leaves the switch for a number the static block put. The final return null is
      // reached only when the lookup gave 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMRECORD: {
          // The string literal is the receiver of equals, so a tag that is not a String, or a
          // String naming another layout, simply compares false. The _0 suffix matches the only
          // tag InnerLayoutIdLookup lists for this layout.
          if ("layout/activity_alarm_record_0".equals(tag)) {
            return new ActivityAlarmRecordBindingImpl(view, component);
          }
          // A mismatched tag ends here, with the received tag included in the message. For
          // example, a view looked up as activity_alarm_record (number 1) but tagged
          // layout/activity_main_0 fails the check above and throws.
          throw new IllegalArgumentException("The tag for activity_alarm_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYARTICLE: {
          if ("layout/activity_article_0".equals(tag)) {
            return new ActivityArticleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITALARM: {
          if ("layout/activity_edit_alarm_0".equals(tag)) {
            return new ActivityEditAlarmBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_edit_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITHEART: {
          if ("layout/activity_edit_heart_0".equals(tag)) {
            return new ActivityEditHeartBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_edit_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITRECORD: {
          if ("layout/activity_edit_record_0".equals(tag)) {
            return new ActivityEditRecordBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_edit_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARTMEASURE: {
          if ("layout/activity_heart_measure_0".equals(tag)) {
            return new ActivityHeartMeasureBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_heart_measure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFO: {
          if ("layout/activity_info_0".equals(tag)) {
            return new ActivityInfoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGLANG: {
          if ("layout/activity_setting_lang_0".equals(tag)) {
            return new ActivitySettingLangBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_setting_lang is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABEDITOR: {
          if ("layout/activity_tab_editor_0".equals(tag)) {
            return new ActivityTabEditorBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_tab_editor is invalid. Received: " + tag);
        }
        // Banner layouts go through the same tag check as activities, dialogs and fragments,
        // because the switch makes no distinction by kind of layout.
        case  LAYOUT_ADBANNERVIEW: {
          if ("layout/ad_banner_view_0".equals(tag)) {
            return new AdBannerViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for ad_banner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERCUSTOMADVIEW: {
          if ("layout/banner_custom_ad_view_0".equals(tag)) {
            return new BannerCustomAdViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for banner_custom_ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDTAG: {
          if ("layout/dialog_add_tag_0".equals(tag)) {
            return new DialogAddTagBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_add_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBACK: {
          if ("layout/dialog_back_0".equals(tag)) {
            return new DialogBackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_back is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRANT: {
          if ("layout/dialog_grant_0".equals(tag)) {
            return new DialogGrantBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_grant is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDEMASK: {
          if ("layout/dialog_guide_mask_0".equals(tag)) {
            return new DialogGuideMaskBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_guide_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHEARTEDITOR: {
          if ("layout/dialog_heart_editor_0".equals(tag)) {
            return new DialogHeartEditorBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_heart_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRESSURETYPE: {
          if ("layout/dialog_pressure_type_0".equals(tag)) {
            return new DialogPressureTypeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_pressure_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEW: {
          if ("layout/dialog_review_0".equals(tag)) {
            return new DialogReviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_review is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTAGS: {
          if ("layout/dialog_tags_0".equals(tag)) {
            return new DialogTagsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTRATE: {
          if ("layout/fragment_heart_rate_0".equals(tag)) {
            return new FragmentHeartRateBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACER: {
          if ("layout/fragment_tracer_0".equals(tag)) {
            return new FragmentTracerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_tracer is invalid. Received: " + tag);
        }
        // This is the last of the 29 cases. A layout added to the table without its own case here
        // would skip the switch and return null despite a positive lookup value.
        case  LAYOUT_LAYOUTTITLEBAR: {
          if ("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose content is supplied as an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so index 0 below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for ids in the table. A missing tag throws
      // just as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, every id, known or not, returns null, because this method builds no
    // binding from a view array.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout id it names.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, which keeps the not-found answer the same as
    // for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored id. For example, layout/dialog_back_0 gives R.layout.dialog_back, while
    // layout/dialog_back_1 is absent and gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-resource number into its name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. So only id 0 yields a name, "_all", and
    // every other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding a new baseAdapters DataBinderMapperImpl. A fresh list and a
   * fresh mapper are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for binding-resource ids, read by convertBrIdToString, holding only the entry put
   * below.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is stored as "_all", and no other id has a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId. It is keyed by the same layout/<name>_0 strings that
   * the getDataBinder cases compare against.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Sized for the 29 tags put below. Each value is one key of INTERNAL_LAYOUT_ID_LOOKUP, so the
     * two tables cover the same layouts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // If a tag here were spelled differently from the one in its switch case, getLayoutId would
      // find the layout while getDataBinder rejected the same tag.
      sKeys.put("layout/activity_alarm_record_0", R.layout.activity_alarm_record);
      sKeys.put("layout/activity_article_0", R.layout.activity_article);
      sKeys.put("layout/activity_edit_alarm_0", R.layout.activity_edit_alarm);
      sKeys.put("layout/activity_edit_heart_0", R.layout.activity_edit_heart);
      sKeys.put("layout/activity_edit_record_0", R.layout.activity_edit_record);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_heart_measure_0", R.layout.activity_heart_measure);
      sKeys.put("layout/activity_history_0", R.layout.activity_history);
      sKeys.put("layout/activity_info_0", R.layout.activity_info);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_setting_lang_0", R.layout.activity_setting_lang);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/activity_tab_editor_0", R.layout.activity_tab_editor);
      sKeys.put("layout/ad_banner_view_0", R.layout.ad_banner_view);
      sKeys.put("layout/banner_custom_ad_view_0", R.layout.banner_custom_ad_view);
      sKeys.put("layout/dialog_add_tag_0", R.layout.dialog_add_tag);
      sKeys.put("layout/dialog_back_0", R.layout.dialog_back);
      sKeys.put("layout/dialog_delete_0", R.layout.dialog_delete);
      sKeys.put("layout/dialog_grant_0", R.layout.dialog_grant);
      sKeys.put("layout/dialog_guide_mask_0", R.layout.dialog_guide_mask);
      sKeys.put("layout/dialog_heart_editor_0", R.layout.dialog_heart_editor);
      sKeys.put("layout/dialog_pressure_type_0", R.layout.dialog_pressure_type);
      sKeys.put("layout/dialog_review_0", R.layout.dialog_review);
      sKeys.put("layout/dialog_tags_0", R.layout.dialog_tags);
      sKeys.put("layout/fragment_heart_rate_0", R.layout.fragment_heart_rate);
      sKeys.put("layout/fragment_info_0", R.layout.fragment_info);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_tracer_0", R.layout.fragment_tracer);
      // The table is complete once the class has loaded, and no method shown changes it, so every
      // lookup sees all 29 entries.
      sKeys.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
    }
  }
}
