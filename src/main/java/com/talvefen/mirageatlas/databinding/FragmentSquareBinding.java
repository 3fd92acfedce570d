/*
 * Inflates or wraps the fragment_square layout and exposes thirty of its child views as typed,
 * final fields under a LinearLayout root. Most are RecyclerViews, LinearLayouts, TextViews and
 * ImageViews. One field is a LabelsView, a refresh container is a SmartRefreshLayout, and two
 * fields are plain Views. The inflate overloads converge on bind, which checks every ID in a fixed
 * order and refuses to build a partial binding. The first absent ID becomes a NullPointerException
 * carrying its resource name. Any change that removes, renames or retypes one of these views in
 * the layout must be matched here, in the field list, the constructor and the lookup chain.
 */
package com.talvefen.mirageatlas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.talvefen.mirageatlas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView classTab;

  @NonNull
  public final LinearLayout createCustomScene;

  @NonNull
  public final TextView createCustomSceneTip;

  @NonNull
  public final TextView createRoleTip;

  @NonNull
  public final TextView createScene;

  @NonNull
  public final LinearLayout customScene;

  /**
   * Declared as a LabelsView despite the RecyclerView in its name; bind assigns the lookup to a
   * LabelsView, so the view with this ID must be one.
   */
  @NonNull
  public final LabelsView downLabelRecyclerView;

  @NonNull
  public final ImageView goCustomer;

  @NonNull
  public final ImageView goFriend;

  @NonNull
  public final ImageView goMessage;

  /**
   * Typed as plain View, like indicatorLike, so any view class satisfies its lookup, but it is
   * still required: a layout without it fails in bind.
   */
  @NonNull
  public final View indicatorCreate;

  @NonNull
  public final View indicatorLike;

  @NonNull
  public final LinearLayout labelTitle;

  @NonNull
  public final TextView labelTitleText;

  @NonNull
  public final ImageView pull;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rightLabel;

  @NonNull
  public final RecyclerView rightLabelRecyclerView;

  @NonNull
  public final RecyclerView sceneRoleRecyclerView;

  @NonNull
  public final TextView sceneStartChat;

  @NonNull
  public final TextView sceneTip;

  @NonNull
  public final LinearLayout showCustomScene;

  @NonNull
  public final LinearLayout tabCreate;

  @NonNull
  public final LinearLayout tabGroup;

  @NonNull
  public final LinearLayout tabLike;

  @NonNull
  public final LinearLayout topCreate;

  @NonNull
  public final RecyclerView topRecommend;

  @NonNull
  public final TextView tvTabCreate;

  @NonNull
  public final TextView tvTabLike;

  /**
   * Private, so the only way in is bind, which passes thirty non-null child views plus the root;
   * argument order must match the call in bind exactly, since many parameters share a type.
   */
  private FragmentSquareBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView classTab,
      @NonNull LinearLayout createCustomScene, @NonNull TextView createCustomSceneTip,
      @NonNull TextView createRoleTip, @NonNull TextView createScene,
      @NonNull LinearLayout customScene, @NonNull LabelsView downLabelRecyclerView,
      @NonNull ImageView goCustomer, @NonNull ImageView goFriend, @NonNull ImageView goMessage,
      @NonNull View indicatorCreate, @NonNull View indicatorLike, @NonNull LinearLayout labelTitle,
      @NonNull TextView labelTitleText, @NonNull ImageView pull, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout rightLabel,
      @NonNull RecyclerView rightLabelRecyclerView, @NonNull RecyclerView sceneRoleRecyclerView,
      @NonNull TextView sceneStartChat, @NonNull TextView sceneTip,
      @NonNull LinearLayout showCustomScene, @NonNull LinearLayout tabCreate,
      @NonNull LinearLayout tabGroup, @NonNull LinearLayout tabLike,
      @NonNull LinearLayout topCreate, @NonNull RecyclerView topRecommend,
      @NonNull TextView tvTabCreate, @NonNull TextView tvTabLike) {
    this.rootView = rootView;
    this.classTab = classTab;
    this.createCustomScene = createCustomScene;
    this.createCustomSceneTip = createCustomSceneTip;
    this.createRoleTip = createRoleTip;
    this.createScene = createScene;
    this.customScene = customScene;
    this.downLabelRecyclerView = downLabelRecyclerView;
    this.goCustomer = goCustomer;
    this.goFriend = goFriend;
    this.goMessage = goMessage;
    this.indicatorCreate = indicatorCreate;
    this.indicatorLike = indicatorLike;
    this.labelTitle = labelTitle;
    this.labelTitleText = labelTitleText;
    this.pull = pull;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rightLabel = rightLabel;
    this.rightLabelRecyclerView = rightLabelRecyclerView;
    this.sceneRoleRecyclerView = sceneRoleRecyclerView;
    this.sceneStartChat = sceneStartChat;
    this.sceneTip = sceneTip;
    this.showCustomScene = showCustomScene;
    this.tabCreate = tabCreate;
    this.tabGroup = tabGroup;
    this.tabLike = tabLike;
    this.topCreate = topCreate;
    this.topRecommend = topRecommend;
    this.tvTabCreate = tvTabCreate;
    this.tvTabLike = tvTabLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view handed to bind; for inflate, that is the freshly inflated layout root, even
    // when attachToParent added it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied until
    // something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. With true, inflate would return the parent, and bind would
    // search the parent instead of this layout.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException here, before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return with id still holding the failed ID; with thirty
    // lookups, only the first gap in this order is reported, and later ones surface only after
    // that one is fixed.
    missingId: {
      id = R.id.classTab;
      // findChildViewById searches below the root, not the root itself, so none of these IDs may
      // sit on the top LinearLayout. A view with the right ID but the wrong class fails with a
      // ClassCastException at the assignment.
      RecyclerView classTab = ViewBindings.findChildViewById(rootView, id);
      if (classTab == null) {
        break missingId;
      }

      id = R.id.createCustomScene;
      LinearLayout createCustomScene = ViewBindings.findChildViewById(rootView, id);
      if (createCustomScene == null) {
        break missingId;
      }

      id = R.id.createCustomSceneTip;
      TextView createCustomSceneTip = ViewBindings.findChildViewById(rootView, id);
      if (createCustomSceneTip == null) {
        break missingId;
      }

      // R.id names here mix underscores and camel case, as with create_role_tip beside
      // createScene; the field name is camel case either way, so search the layout by the R.id
      // spelling.
      id = R.id.create_role_tip;
      TextView createRoleTip = ViewBindings.findChildViewById(rootView, id);
      if (createRoleTip == null) {
        break missingId;
      }

      id = R.id.createScene;
      TextView createScene = ViewBindings.findChildViewById(rootView, id);
      if (createScene == null) {
        break missingId;
      }

      id = R.id.customScene;
      LinearLayout customScene = ViewBindings.findChildViewById(rootView, id);
      if (customScene == null) {
        break missingId;
      }

      id = R.id.downLabelRecyclerView;
      LabelsView downLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downLabelRecyclerView == null) {
        break missingId;
      }

      id = R.id.goCustomer;
      ImageView goCustomer = ViewBindings.findChildViewById(rootView, id);
      if (goCustomer == null) {
        break missingId;
      }

      id = R.id.goFriend;
      ImageView goFriend = ViewBindings.findChildViewById(rootView, id);
      if (goFriend == null) {
        break missingId;
      }

      id = R.id.goMessage;
      ImageView goMessage = ViewBindings.findChildViewById(rootView, id);
      if (goMessage == null) {
        break missingId;
      }

      id = R.id.indicator_create;
      // Assigned to View, so this lookup fails only when the ID is absent, never on class.
      View indicatorCreate = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCreate == null) {
        break missingId;
      }

      id = R.id.indicator_like;
      View indicatorLike = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLike == null) {
        break missingId;
      }

      id = R.id.label_title;
      LinearLayout labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.label_title_text;
      TextView labelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (labelTitleText == null) {
        break missingId;
      }

      id = R.id.pull;
      ImageView pull = ViewBindings.findChildViewById(rootView, id);
      if (pull == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // R.id.recyclerView and R.id.refreshLayout are the same constants FragmentRankingBinding
      // uses; since each lookup searches only under its own root, sharing these IDs across layouts
      // does not mix the bindings up.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      LinearLayout rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.rightLabelRecyclerView;
      RecyclerView rightLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rightLabelRecyclerView == null) {
        break missingId;
      }

      id = R.id.sceneRoleRecyclerView;
      RecyclerView sceneRoleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoleRecyclerView == null) {
        break missingId;
      }

      id = R.id.sceneStartChat;
      TextView sceneStartChat = ViewBindings.findChildViewById(rootView, id);
      if (sceneStartChat == null) {
        break missingId;
      }

      id = R.id.sceneTip;
      TextView sceneTip = ViewBindings.findChildViewById(rootView, id);
      if (sceneTip == null) {
        break missingId;
      }

      id = R.id.showCustomScene;
      LinearLayout showCustomScene = ViewBindings.findChildViewById(rootView, id);
      if (showCustomScene == null) {
        break missingId;
      }

      id = R.id.tab_create;
      LinearLayout tabCreate = ViewBindings.findChildViewById(rootView, id);
      if (tabCreate == null) {
        break missingId;
      }

      id = R.id.tab_group;
      LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tab_like;
      LinearLayout tabLike = ViewBindings.findChildViewById(rootView, id);
      if (tabLike == null) {
        break missingId;
      }

      id = R.id.topCreate;
      LinearLayout topCreate = ViewBindings.findChildViewById(rootView, id);
      if (topCreate == null) {
        break missingId;
      }

      id = R.id.topRecommend;
      RecyclerView topRecommend = ViewBindings.findChildViewById(rootView, id);
      if (topRecommend == null) {
        break missingId;
      }

      id = R.id.tv_tab_create;
      TextView tvTabCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCreate == null) {
        break missingId;
      }

      id = R.id.tv_tab_like;
      TextView tvTabLike = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLike == null) {
        break missingId;
      }

      // Reached only if all thirty lookups are non-null; the root cast can still fail with a
      // ClassCastException if the top element is not a LinearLayout.
      return new FragmentSquareBinding((LinearLayout) rootView, classTab, createCustomScene,
          createCustomSceneTip, createRoleTip, createScene, customScene, downLabelRecyclerView,
          goCustomer, goFriend, goMessage, indicatorCreate, indicatorLike, labelTitle,
          labelTitleText, pull, recyclerView, refreshLayout, rightLabel, rightLabelRecyclerView,
          sceneRoleRecyclerView, sceneStartChat, sceneTip, showCustomScene, tabCreate, tabGroup,
          tabLike, topCreate, topRecommend, tvTabCreate, tvTabLike);
    }
    // Reached only through a break. The message carries the full resource name, for example
    // "Missing required view with ID: com.talvefen.mirageatlas:id/classTab".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, matching the @NonNull return;
    // callers catching failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
