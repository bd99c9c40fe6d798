/*
 * Connects UserChangeNickActivity's nickname input, commit button, title text and back layout to
 * their views by id, throwing at bind time if the layout lacks one. unbind nulls the same four
 * fields.
 */
package com.syretra.inception.module.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserChangeNickActivity$$ViewBinder<T extends UserChangeNickActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.et_nick_name, "field 'mEtNickName'");
    view = finder.findRequiredView(source, R.id.bt_commit_change_nick, "field 'mBtCommit'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit_change_nick, "field 'mBtCommit'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views so the target no longer holds them after unbinding.
    target.mEtNickName = null;
    target.mBtCommit = null;
    target.mTvTop = null;
    target.mLlBack = null;
  }
}
