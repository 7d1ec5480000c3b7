/*
 * Resolves data binding lookups for a fixed set of fragment layouts. A layout resource id becomes
 * a generated binding object, a root view tag string becomes a layout resource id, and a numeric
 * binding variable id becomes its variable name. getLayoutId and getDataBinder line up: the id
 * returned for a tag such as "layout/fragment_me_0" is the same constant that getDataBinder
 * switches on. The only state is the static name table, so the methods can be called in any order.
 * Ids and tags outside the known set give 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;
    public DataBinderMapper() {
    }
    /**
     * Chooses the generated binding class for layoutId, calls its static bind with the given view
     * and bindingComponent, and returns the new binding. For example, fragment_photo_list yields a
     * FragmentPhotoListBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // The case labels are layout resource constants, so they must be compile-time constants.
        // Two layouts sharing one id would be rejected by the compiler as duplicate labels.
        switch(layoutId) {
                case com.belsanex.android.R.layout.fragment_blackcontact:
                    // Each case hands the view and component straight to the matching static bind
                    // and returns its result unchanged.
                    return com.belsanex.android.databinding.FragmentBlackcontactBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_blackcontact_list:
                    return com.belsanex.android.databinding.FragmentBlackcontactListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_comment:
                    return com.belsanex.android.databinding.FragmentCommentBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_comment_list:
                    return com.belsanex.android.databinding.FragmentCommentListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_commentnotread:
                    return com.belsanex.android.databinding.FragmentCommentnotreadBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_commentnotread_list:
                    return com.belsanex.android.databinding.FragmentCommentnotreadListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_commentsearch:
                    return com.belsanex.android.databinding.FragmentCommentsearchBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_commentsearch_list:
                    return com.belsanex.android.databinding.FragmentCommentsearchListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_follow:
                    return com.belsanex.android.databinding.FragmentFollowBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_follow_list:
                    return com.belsanex.android.databinding.FragmentFollowListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_location:
                    return com.belsanex.android.databinding.FragmentLocationBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_location_list:
                    return com.belsanex.android.databinding.FragmentLocationListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_me:
                    return com.belsanex.android.databinding.FragmentMeBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_photo:
                    return com.belsanex.android.databinding.FragmentPhotoBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_photo_list:
                    return com.belsanex.android.databinding.FragmentPhotoListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_photo_stragger:
                    return com.belsanex.android.databinding.FragmentPhotoStraggerBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_placesearch:
                    return com.belsanex.android.databinding.FragmentPlacesearchBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_placesearch_list:
                    return com.belsanex.android.databinding.FragmentPlacesearchListBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_search:
                    return com.belsanex.android.databinding.FragmentSearchBinding.bind(view, bindingComponent);
                case com.belsanex.android.R.layout.fragment_search_list:
                    return com.belsanex.android.databinding.FragmentSearchListBinding.bind(view, bindingComponent);
        }
        // Any layoutId not listed, including the 0 that getLayoutId gives for an unknown tag,
        // falls through to null, so callers have to check for null before using the binding.
        return null;
    }
    /**
     * This overload returns null for every input, so none of these layouts is bound from an array
     * of root views here.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
    /**
     * Turns a root view tag into its layout resource id by switching on the tag's hash and then
     * confirming with equals. This way, a different string whose hash collides with a case is not
     * mistaken for a known layout.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0, the same result as an unknown tag, so 0 is the single "no matching
        // layout" value.
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            // Every accepted tag is "layout/" plus the layout name plus a "_0" suffix, and only
            // that exact spelling matches. For example, "layout/fragment_me_1" never reaches a
            // return inside the switch and ends up as 0.
            case 2059391116: {
                if(tag.equals("layout/fragment_follow_0")) {
                    return com.belsanex.android.R.layout.fragment_follow;
                }
                break;
            }
            case -1924071751: {
                if(tag.equals("layout/fragment_photo_0")) {
                    return com.belsanex.android.R.layout.fragment_photo;
                }
                break;
            }
            case -1676998221: {
                if(tag.equals("layout/fragment_me_0")) {
                    return com.belsanex.android.R.layout.fragment_me;
                }
                break;
            }
            case -1631416048: {
                if(tag.equals("layout/fragment_location_0")) {
                    return com.belsanex.android.R.layout.fragment_location;
                }
                break;
            }
            case -1368380874: {
                if(tag.equals("layout/fragment_placesearch_0")) {
                    return com.belsanex.android.R.layout.fragment_placesearch;
                }
                break;
            }
            case -1343678989: {
                if(tag.equals("layout/fragment_follow_list_0")) {
                    return com.belsanex.android.R.layout.fragment_follow_list;
                }
                break;
            }
            case -1196098127: {
                if(tag.equals("layout/fragment_commentsearch_list_0")) {
                    return com.belsanex.android.R.layout.fragment_commentsearch_list;
                }
                break;
            }
            case -903997412: {
                if(tag.equals("layout/fragment_search_list_0")) {
                    return com.belsanex.android.R.layout.fragment_search_list;
                }
                break;
            }
            case -776319005: {
                if(tag.equals("layout/fragment_blackcontact_list_0")) {
                    return com.belsanex.android.R.layout.fragment_blackcontact_list;
                }
                break;
            }
            case -378172914: {
                if(tag.equals("layout/fragment_commentsearch_0")) {
                    return com.belsanex.android.R.layout.fragment_commentsearch;
                }
                break;
            }
            case -178579995: {
                if(tag.equals("layout/fragment_photo_stragger_0")) {
                    return com.belsanex.android.R.layout.fragment_photo_stragger;
                }
                break;
            }
            case -55697252: {
                if(tag.equals("layout/fragment_blackcontact_0")) {
                    return com.belsanex.android.R.layout.fragment_blackcontact;
                }
                break;
            }
            case 249398746: {
                if(tag.equals("layout/fragment_commentnotread_list_0")) {
                    return com.belsanex.android.R.layout.fragment_commentnotread_list;
                }
                break;
            }
            case 1088292847: {
                if(tag.equals("layout/fragment_location_list_0")) {
                    return com.belsanex.android.R.layout.fragment_location_list;
                }
                break;
            }
            case 1268790921: {
                if(tag.equals("layout/fragment_placesearch_list_0")) {
                    return com.belsanex.android.R.layout.fragment_placesearch_list;
                }
                break;
            }
            case 1450662438: {
                if(tag.equals("layout/fragment_comment_0")) {
                    return com.belsanex.android.R.layout.fragment_comment;
                }
                break;
            }
            case 1538178022: {
                if(tag.equals("layout/fragment_photo_list_0")) {
                    return com.belsanex.android.R.layout.fragment_photo_list;
                }
                break;
            }
            case 1541459013: {
                if(tag.equals("layout/fragment_commentnotread_0")) {
                    return com.belsanex.android.R.layout.fragment_commentnotread;
                }
                break;
            }
            case 1565097113: {
                if(tag.equals("layout/fragment_comment_list_0")) {
                    return com.belsanex.android.R.layout.fragment_comment_list;
                }
                break;
            }
            case -1648731965: {
                if(tag.equals("layout/fragment_search_0")) {
                    return com.belsanex.android.R.layout.fragment_search;
                }
                break;
            }
        }
        // Reached both for tags whose hash matches no case and for hash matches that failed the
        // equals check.
        return 0;
    }
    /**
     * Maps a binding variable id to its name by indexing sKeys. For example, 0 gives "_all", 5
     * gives "followVM" and 14 gives "viewModel".
     */
    String convertBrIdToString(int localId) {
        // The table holds 15 names, so negative ids and ids of 15 or more return null instead of
        // throwing ArrayIndexOutOfBoundsException.
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[localId];
    }
    /**
     * The name table sits in a nested class, so Java builds it only when convertBrIdToString first
     * reads it, not when the mapper is constructed.
     */
    private static class InnerBrLookup {
        /**
         * A name's position in this array is its variable id. Moving, removing or inserting an
         * entry changes which string every later id returns. After "_all" the names run in
         * alphabetical order.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"comment"
            ,"commentNotRead"
            ,"commentViewModel"
            ,"contact"
            ,"followVM"
            ,"imViewModel"
            ,"locationViewModel"
            ,"meViewModel"
            ,"photo"
            ,"photoViewModel"
            ,"place"
            ,"poi"
            ,"userinfo"
            ,"viewModel"};
    }
}
