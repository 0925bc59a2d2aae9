/*
 * Connects three player layouts to their generated binding classes. getDataBinder turns a layout
 * resource id into a local constant from 1 to 3 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId maps the other way, from tag to resource id, through LayoutTagMap.
 * collectDependencies supplies one further mapper from the base adapters library.
 */
package com.synerix.android.player2;

import maps.MapHelper;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bindings.ActivityPlayerBinding2;
import bindings.ChangePlaySpeedLayoutBinding;
import bindings.PlayerExtControlViewBinding;

import text.StringHelper;

import databinding.DataBinderMapper;
import databinding.DataBindingComponent;
import databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

   /**
    * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
    * a layout this mapper does not handle.
    */
   private static final int LAYOUT_ACTIVITYPLAYER = 1;

   private static final int LAYOUT_CHANGEPLAYSPEEDLAYOUT = 2;

   private static final int LAYOUT_PLAYEREXTCONTROLVIEW = 3;

   public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
   static {
      INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_play_speed_layout, LAYOUT_CHANGEPLAYSPEEDLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_ext_control_view, LAYOUT_PLAYEREXTCONTROLVIEW);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // For example, R.layout.change_play_speed_layout gives 2, while an id from another module
      // gives 0 and falls through to return null.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         Object tag = view.getTag();
         // A recognised layout must carry its tag, so a null tag throws instead of returning null.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYPLAYER: {
               if ("layout/activity_player_0".equals(tag)) {
                  return new ActivityPlayerBinding2(view, bindingComponent);
               }
               // Once the id is recognised, a tag mismatch is an error rather than a null result.
               throw new IllegalArgumentException(StringHelper.concat("The tag for activity_player is invalid. Received: ", tag));
            }
            case  LAYOUT_CHANGEPLAYSPEEDLAYOUT: {
               if ("layout/change_play_speed_layout_0".equals(tag)) {
                  return new ChangePlaySpeedLayoutBinding(view, bindingComponent);
               }
               throw new IllegalArgumentException(StringHelper.concat("The tag for change_play_speed_layout is invalid. Received: ", tag));
            }
            case  LAYOUT_PLAYEREXTCONTROLVIEW: {
               if ("layout/player_ext_control_view_0".equals(tag)) {
                  // The single view is wrapped in a one-element array for the array-taking
                  // constructor that the multi-view overload also uses.
                  return new PlayerExtControlViewBinding(bindingComponent, new View[]{view});
               }
               throw new IllegalArgumentException(StringHelper.concat("The tag for player_ext_control_view is invalid. Received: ", tag));
            }
         }
      }
      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Returning early keeps views[0] below from going out of range on an empty array.
      if(views.length == 0) {
         return null;
      }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         // Only the first view's tag is checked.
         final Object tag = views[0].getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         // Only player_ext_control_view is handled for several root views, so ids 1 and 2 fall
         // through the switch and return null.
         switch(localizedLayoutId) {
            case  LAYOUT_PLAYEREXTCONTROLVIEW: {
               if ("layout/player_ext_control_view_0".equals(tag)) {
                  return new PlayerExtControlViewBinding(bindingComponent, views);
               }
               throw new IllegalArgumentException(StringHelper.concat("The tag for player_ext_control_view is invalid. Received: ", tag));
            }
         }
      }
      return null;
   }

   @Override
   public final int getLayoutId(String tag) {
      // A null or unknown tag gives 0, the same "no layout" value as the lookup above.
      if (tag == null) {
         return 0;
      }
      Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
      if (tmpVal == null) {
         return 0;
      }
      return tmpVal;
   }

   /**
    * Being a nested class, its static map is built on first access, which is the first getLayoutId
    * call.
    */
   public static final class LayoutTagMap {

      public static final HashMap<String, Integer> tagToLayoutId;
      static {
         tagToLayoutId = new HashMap<String, Integer>(3);
         MapHelper.putTwo(R.layout.activity_player, tagToLayoutId, "layout/activity_player_0", R.layout.change_play_speed_layout, "layout/change_play_speed_layout_0");
         tagToLayoutId.put("layout/player_ext_control_view_0", R.layout.player_ext_control_view);
      }
   }
}
