/*
 * Inflates or wraps the fragment_mine layout and exposes nineteen of its child views as typed,
 * final fields, with the RelativeLayout root returned by getRoot. Both inflate overloads end in
 * bind. bind looks up each required ID under the root in a fixed order and builds the object only
 * when every lookup succeeds. A missing view stops the lookups at the first gap and raises a
 * NullPointerException naming that ID, so a layout that drops or renames one of these views fails
 * when the binding is created. The private constructor sets the fields once.
 */
package com.talvefen.mirageatlas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvefen.mirageatlas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeName;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView creatorContent;

  @NonNull
  public final LinearLayout creatorLayout;

  @NonNull
  public final ImageView customer;

  @NonNull
  public final ImageView downloadImg;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final CardView headImgCardview;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView myRole;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final TextView vipTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor just stores them.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull TextView changeName,
      @NonNull TextView content, @NonNull LinearLayout contentLayout,
      @NonNull TextView creatorContent, @NonNull LinearLayout creatorLayout,
      @NonNull ImageView customer, @NonNull ImageView downloadImg, @NonNull ImageView headImg,
      @NonNull CardView headImgCardview, @NonNull LinearLayout menu, @NonNull TextView messageContent,
      @NonNull LinearLayout messageLayout, @NonNull TextView myRole, @NonNull TextView name,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView setting, @NonNull RelativeLayout vipLayout, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.changeName = changeName;
    this.content = content;
    this.contentLayout = contentLayout;
    this.creatorContent = creatorContent;
    this.creatorLayout = creatorLayout;
    this.customer = customer;
    this.downloadImg = downloadImg;
    this.headImg = headImg;
    this.headImgCardview = headImgCardview;
    this.menu = menu;
    this.messageContent = messageContent;
    this.messageLayout = messageLayout;
    this.myRole = myRole;
    this.name = name;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.setting = setting;
    this.vipLayout = vipLayout;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true, so parent only supplies layout
    // parameters here. Attaching through inflate would make it return the parent, and bind would
    // then get the wrong root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException; with false a null parent is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required view is missing, the root is already in
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Holds the ID being tried; a failed lookup leaves the block with id still set, and the code
    // after the block reports that ID.
    int id;
    // Lookups stop at the first null, so only the first missing view in this order is reported: if
    // content and menu are both absent, the message names content.
    missingId: {
      id = R.id.change_name;
      // findChildViewById searches the root's children, not the root itself. The result is cast to
      // the variable's type, so a view with this ID but another class throws a ClassCastException
      // instead of counting as missing.
      TextView changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.creator_content;
      TextView creatorContent = ViewBindings.findChildViewById(rootView, id);
      if (creatorContent == null) {
        break missingId;
      }

      id = R.id.creator_layout;
      LinearLayout creatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatorLayout == null) {
        break missingId;
      }

      id = R.id.customer;
      ImageView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.download_img;
      ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadImg == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.headImg_cardview;
      CardView headImgCardview = ViewBindings.findChildViewById(rootView, id);
      if (headImgCardview == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.my_role;
      TextView myRole = ViewBindings.findChildViewById(rootView, id);
      if (myRole == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      RelativeLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The cast runs only after all nineteen lookups succeed, so a root that is not a
      // RelativeLayout fails with a ClassCastException, not the missing-view error.
      return new FragmentMineBinding((RelativeLayout) rootView, changeName, content, contentLayout,
          creatorContent, creatorLayout, customer, downloadImg, headImg, headImgCardview, menu,
          messageContent, messageLayout, myRole, name, recyclerView, refreshLayout, setting,
          vipLayout, vipTitle);
    }
    // Reached only through a break. getResourceName returns the full name, so a missing
    // change_name gives "Missing required view with ID: com.talvefen.mirageatlas:id/change_name".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a null result, which keeps the @NonNull return;
    // callers that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
