/*
 * Turns an inflated layout's root view into its typed binding object, and answers the reverse
 * lookups the data binding library asks for. A resource layout id is first narrowed through
 * INTERNAL_LAYOUT_ID_LOOKUP to an internal number from 1 to 28, which selects a switch case. That
 * case checks the root view's tag string and either constructs the matching binding class or
 * throws. getLayoutId goes the other way, from a tag string to the resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a BR number back into its variable name
 * through InnerBrLookup. All three tables are filled in static initializers and only read
 * afterward.
 */
package com.belsanex.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.databinding.ActivityBusinessBindingImpl;
import com.belsanex.android.databinding.FragmentAtpersonBindingImpl;
import com.belsanex.android.databinding.FragmentAtpersonListBindingImpl;
import com.belsanex.android.databinding.FragmentBlackcontactBindingImpl;
import com.belsanex.android.databinding.FragmentBlackcontactListBindingImpl;
import com.belsanex.android.databinding.FragmentCommentBindingImpl;
import com.belsanex.android.databinding.FragmentCommentList2BindingImpl;
import com.belsanex.android.databinding.FragmentCommentListBindingImpl;
import com.belsanex.android.databinding.FragmentCommentnotreadBindingImpl;
import com.belsanex.android.databinding.FragmentCommentnotreadListBindingImpl;
import com.belsanex.android.databinding.FragmentCommentsearchBindingImpl;
import com.belsanex.android.databinding.FragmentCommentsearchListBindingImpl;
import com.belsanex.android.databinding.FragmentFollowBindingImpl;
import com.belsanex.android.databinding.FragmentFollowListBindingImpl;
import com.belsanex.android.databinding.FragmentLocationBindingImpl;
import com.belsanex.android.databinding.FragmentLocationListBindingImpl;
import com.belsanex.android.databinding.FragmentMeBindingImpl;
import com.belsanex.android.databinding.FragmentPersonBindingImpl;
import com.belsanex.android.databinding.FragmentPersonListBindingImpl;
import com.belsanex.android.databinding.FragmentPhotoBindingImpl;
import com.belsanex.android.databinding.FragmentPhotoListBindingImpl;
import com.belsanex.android.databinding.FragmentPhotoStraggerBindingImpl;
import com.belsanex.android.databinding.FragmentPlacesearchBindingImpl;
import com.belsanex.android.databinding.FragmentPlacesearchListBindingImpl;
import com.belsanex.android.databinding.FragmentSearchBindingImpl;
import com.belsanex.android.databinding.FragmentSearchListBindingImpl;
import com.belsanex.android.databinding.FragmentUsershareBindingImpl;
import com.belsanex.android.databinding.FragmentUsershareListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 28, one per layout, so none is 0. That matters because
   * getDataBinder reads a 0 from INTERNAL_LAYOUT_ID_LOOKUP as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYBUSINESS = 1;

  private static final int LAYOUT_FRAGMENTATPERSON = 2;

  private static final int LAYOUT_FRAGMENTATPERSONLIST = 3;

  private static final int LAYOUT_FRAGMENTBLACKCONTACT = 4;

  private static final int LAYOUT_FRAGMENTBLACKCONTACTLIST = 5;

  private static final int LAYOUT_FRAGMENTCOMMENT = 6;

  private static final int LAYOUT_FRAGMENTCOMMENTLIST = 7;

  private static final int LAYOUT_FRAGMENTCOMMENTLIST2 = 8;

  private static final int LAYOUT_FRAGMENTCOMMENTNOTREAD = 9;

  private static final int LAYOUT_FRAGMENTCOMMENTNOTREADLIST = 10;

  private static final int LAYOUT_FRAGMENTCOMMENTSEARCH = 11;

  private static final int LAYOUT_FRAGMENTCOMMENTSEARCHLIST = 12;

  private static final int LAYOUT_FRAGMENTFOLLOW = 13;

  private static final int LAYOUT_FRAGMENTFOLLOWLIST = 14;

  private static final int LAYOUT_FRAGMENTLOCATION = 15;

  private static final int LAYOUT_FRAGMENTLOCATIONLIST = 16;

  private static final int LAYOUT_FRAGMENTME = 17;

  private static final int LAYOUT_FRAGMENTPERSON = 18;

  private static final int LAYOUT_FRAGMENTPERSONLIST = 19;

  private static final int LAYOUT_FRAGMENTPHOTO = 20;

  private static final int LAYOUT_FRAGMENTPHOTOLIST = 21;

  private static final int LAYOUT_FRAGMENTPHOTOSTRAGGER = 22;

  private static final int LAYOUT_FRAGMENTPLACESEARCH = 23;

  private static final int LAYOUT_FRAGMENTPLACESEARCHLIST = 24;

  private static final int LAYOUT_FRAGMENTSEARCH = 25;

  private static final int LAYOUT_FRAGMENTSEARCHLIST = 26;

  private static final int LAYOUT_FRAGMENTUSERSHARE = 27;

  private static final int LAYOUT_FRAGMENTUSERSHARELIST = 28;

  /**
   * Maps a resource id from R.layout to one of the internal ids above. A SparseIntArray keeps int
   * keys and values unboxed, and the 28 passed in is only an initial capacity, not a limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each layout gets one entry here. A new layout also needs a constant, a case in the
    // single-view switch and a tag in InnerLayoutIdLookup. Without an entry here its id reads as 0
    // and getDataBinder returns null; with an entry but no case, the switch matches nothing and it
    // returns null as well.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business, LAYOUT_ACTIVITYBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_atperson, LAYOUT_FRAGMENTATPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_atperson_list, LAYOUT_FRAGMENTATPERSONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blackcontact, LAYOUT_FRAGMENTBLACKCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blackcontact_list, LAYOUT_FRAGMENTBLACKCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment, LAYOUT_FRAGMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment_list, LAYOUT_FRAGMENTCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment_list2, LAYOUT_FRAGMENTCOMMENTLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commentnotread, LAYOUT_FRAGMENTCOMMENTNOTREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commentnotread_list, LAYOUT_FRAGMENTCOMMENTNOTREADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commentsearch, LAYOUT_FRAGMENTCOMMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commentsearch_list, LAYOUT_FRAGMENTCOMMENTSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_list, LAYOUT_FRAGMENTFOLLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_list, LAYOUT_FRAGMENTLOCATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person, LAYOUT_FRAGMENTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_list, LAYOUT_FRAGMENTPERSONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_list, LAYOUT_FRAGMENTPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_stragger, LAYOUT_FRAGMENTPHOTOSTRAGGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_placesearch, LAYOUT_FRAGMENTPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_placesearch_list, LAYOUT_FRAGMENTPLACESEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_list, LAYOUT_FRAGMENTSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usershare, LAYOUT_FRAGMENTUSERSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usershare_list, LAYOUT_FRAGMENTUSERSHARELIST);
  }

  /**
   * Builds the binding for a single root view in three steps: resource id to internal id, then a
   * tag check on the root, then the constructor. Example: layoutId R.layout.fragment_me maps to
   * 17, the LAYOUT_FRAGMENTME case, and a root tagged "layout/fragment_me_0" yields a new
   * FragmentMeBindingImpl, with component and view passed straight through.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so any layout id not put in the static
    // block comes out as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag checks entirely and end at the final return null, so a view
    // with no tag is only an error for a layout this class knows.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. For a known layout, a root without a tag throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string for its own layout. A tag naming a different
      // layout, or any non-matching object, reaches the IllegalArgumentException, whose message
      // includes the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSINESS: {
          // equals is called on the string literal, so tag may be any Object; a non-String tag
          // simply fails the comparison and falls to the throw below.
          if ("layout/activity_business_0".equals(tag)) {
            return new ActivityBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATPERSON: {
          if ("layout/fragment_atperson_0".equals(tag)) {
            return new FragmentAtpersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_atperson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATPERSONLIST: {
          if ("layout/fragment_atperson_list_0".equals(tag)) {
            return new FragmentAtpersonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_atperson_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKCONTACT: {
          if ("layout/fragment_blackcontact_0".equals(tag)) {
            return new FragmentBlackcontactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackcontact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKCONTACTLIST: {
          if ("layout/fragment_blackcontact_list_0".equals(tag)) {
            return new FragmentBlackcontactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blackcontact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENT: {
          if ("layout/fragment_comment_0".equals(tag)) {
            return new FragmentCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTLIST: {
          if ("layout/fragment_comment_list_0".equals(tag)) {
            return new FragmentCommentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_list is invalid. Received: " + tag);
        }
        // fragment_comment_list and fragment_comment_list2 are separate layouts with internal ids
        // 7 and 8 and separate binding classes. Their tags differ only by the "2" before "_0", so
        // the exact string match keeps them apart.
        case  LAYOUT_FRAGMENTCOMMENTLIST2: {
          if ("layout/fragment_comment_list2_0".equals(tag)) {
            return new FragmentCommentList2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_list2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTNOTREAD: {
          if ("layout/fragment_commentnotread_0".equals(tag)) {
            return new FragmentCommentnotreadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commentnotread is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTNOTREADLIST: {
          if ("layout/fragment_commentnotread_list_0".equals(tag)) {
            return new FragmentCommentnotreadListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commentnotread_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTSEARCH: {
          if ("layout/fragment_commentsearch_0".equals(tag)) {
            return new FragmentCommentsearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commentsearch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTSEARCHLIST: {
          if ("layout/fragment_commentsearch_list_0".equals(tag)) {
            return new FragmentCommentsearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commentsearch_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOW: {
          if ("layout/fragment_follow_0".equals(tag)) {
            return new FragmentFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWLIST: {
          if ("layout/fragment_follow_list_0".equals(tag)) {
            return new FragmentFollowListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATION: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONLIST: {
          if ("layout/fragment_location_list_0".equals(tag)) {
            return new FragmentLocationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSON: {
          if ("layout/fragment_person_0".equals(tag)) {
            return new FragmentPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONLIST: {
          if ("layout/fragment_person_list_0".equals(tag)) {
            return new FragmentPersonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTO: {
          if ("layout/fragment_photo_0".equals(tag)) {
            return new FragmentPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOLIST: {
          if ("layout/fragment_photo_list_0".equals(tag)) {
            return new FragmentPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOSTRAGGER: {
          if ("layout/fragment_photo_stragger_0".equals(tag)) {
            return new FragmentPhotoStraggerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_stragger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLACESEARCH: {
          if ("layout/fragment_placesearch_0".equals(tag)) {
            return new FragmentPlacesearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_placesearch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLACESEARCHLIST: {
          if ("layout/fragment_placesearch_list_0".equals(tag)) {
            return new FragmentPlacesearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_placesearch_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHLIST: {
          if ("layout/fragment_search_list_0".equals(tag)) {
            return new FragmentSearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSHARE: {
          if ("layout/fragment_usershare_0".equals(tag)) {
            return new FragmentUsershareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usershare is invalid. Received: " + tag);
        }
        // There is no default branch, so an internal id outside 1 to 28 would leave the switch and
        // return null; the static block only stores values in that range.
        case  LAYOUT_FRAGMENTUSERSHARELIST: {
          if ("layout/fragment_usershare_list_0".equals(tag)) {
            return new FragmentUsershareListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usershare_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // above either returns or throws.
    return null;
  }

  /**
   * Variant taking an array of root views instead of one. Like the single-view method, it returns
   * null for any layout this class does not know.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: a layout id not in the table reads as 0 and
    // skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws, even though
      // no binding is built afterward.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout whose first view is tagged, the method
      // still reaches return null. None of the 28 layouts is built through this path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag string to a resource layout id, or 0 when tag is null or
   * not one of the 28 keys. Example: "layout/fragment_search_0" returns R.layout.fragment_search,
   * and "fragment_search" without the prefix and suffix returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first so that a null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values so a miss (null) can be told apart from a hit. A miss
    // becomes 0, the same "absent" value the SparseIntArray lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, for example 15 gives "viewModel" and 0 gives "_all".
   * SparseArray.get returns null for an id it lacks, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here loads InnerBrLookup and runs its static block. The name table is
    // therefore built only if a BR id is ever converted.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the base adapters mapper from the data binding library as this mapper's one
   * dependency. A fresh list and mapper instance are made on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by the BR constants. Each put must use the same number as the matching BR field
   * (0 through 20), or convertBrIdToString returns the wrong name. Being a nested class, it is
   * initialized only when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * 22 sizes the array up front and does not cap how many entries it can hold.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "atperson");
      sKeys.put(2, "photoViewModel");
      sKeys.put(3, "personViewModel");
      sKeys.put(4, "imViewModel");
      sKeys.put(5, "business");
      sKeys.put(6, "usershare");
      sKeys.put(7, "meViewModel");
      sKeys.put(8, "photo");
      sKeys.put(9, "poi");
      sKeys.put(10, "commentNotRead");
      sKeys.put(11, "commentViewModel");
      sKeys.put(12, "followVM");
      sKeys.put(13, "contact");
      sKeys.put(14, "usershareViewModel");
      sKeys.put(15, "viewModel");
      sKeys.put(16, "comment");
      sKeys.put(17, "place");
      sKeys.put(18, "user");
      sKeys.put(19, "userinfo");
      sKeys.put(20, "locationViewModel");
    }
  }

  /**
   * Keys are the exact tag strings that the single-view switch compares against. Renaming a tag in
   * one place without the other makes getLayoutId and getDataBinder disagree about that layout.
   * Like InnerBrLookup, it is initialized only on first use of sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings. The 28 is an initial capacity, one slot per
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      sKeys.put("layout/activity_business_0", com.belsanex.android.R.layout.activity_business);
      sKeys.put("layout/fragment_atperson_0", com.belsanex.android.R.layout.fragment_atperson);
      sKeys.put("layout/fragment_atperson_list_0", com.belsanex.android.R.layout.fragment_atperson_list);
      sKeys.put("layout/fragment_blackcontact_0", com.belsanex.android.R.layout.fragment_blackcontact);
      sKeys.put("layout/fragment_blackcontact_list_0", com.belsanex.android.R.layout.fragment_blackcontact_list);
      sKeys.put("layout/fragment_comment_0", com.belsanex.android.R.layout.fragment_comment);
      sKeys.put("layout/fragment_comment_list_0", com.belsanex.android.R.layout.fragment_comment_list);
      sKeys.put("layout/fragment_comment_list2_0", com.belsanex.android.R.layout.fragment_comment_list2);
      sKeys.put("layout/fragment_commentnotread_0", com.belsanex.android.R.layout.fragment_commentnotread);
      sKeys.put("layout/fragment_commentnotread_list_0", com.belsanex.android.R.layout.fragment_commentnotread_list);
      sKeys.put("layout/fragment_commentsearch_0", com.belsanex.android.R.layout.fragment_commentsearch);
      sKeys.put("layout/fragment_commentsearch_list_0", com.belsanex.android.R.layout.fragment_commentsearch_list);
      sKeys.put("layout/fragment_follow_0", com.belsanex.android.R.layout.fragment_follow);
      sKeys.put("layout/fragment_follow_list_0", com.belsanex.android.R.layout.fragment_follow_list);
      sKeys.put("layout/fragment_location_0", com.belsanex.android.R.layout.fragment_location);
      sKeys.put("layout/fragment_location_list_0", com.belsanex.android.R.layout.fragment_location_list);
      sKeys.put("layout/fragment_me_0", com.belsanex.android.R.layout.fragment_me);
      sKeys.put("layout/fragment_person_0", com.belsanex.android.R.layout.fragment_person);
      sKeys.put("layout/fragment_person_list_0", com.belsanex.android.R.layout.fragment_person_list);
      sKeys.put("layout/fragment_photo_0", com.belsanex.android.R.layout.fragment_photo);
      sKeys.put("layout/fragment_photo_list_0", com.belsanex.android.R.layout.fragment_photo_list);
      sKeys.put("layout/fragment_photo_stragger_0", com.belsanex.android.R.layout.fragment_photo_stragger);
      sKeys.put("layout/fragment_placesearch_0", com.belsanex.android.R.layout.fragment_placesearch);
      sKeys.put("layout/fragment_placesearch_list_0", com.belsanex.android.R.layout.fragment_placesearch_list);
      sKeys.put("layout/fragment_search_0", com.belsanex.android.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_list_0", com.belsanex.android.R.layout.fragment_search_list);
      sKeys.put("layout/fragment_usershare_0", com.belsanex.android.R.layout.fragment_usershare);
      sKeys.put("layout/fragment_usershare_list_0", com.belsanex.android.R.layout.fragment_usershare_list);
    }
  }
}
