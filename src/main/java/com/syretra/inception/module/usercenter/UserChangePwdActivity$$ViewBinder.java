/*
 * Lets ButterKnife fill and clear the seven view fields that UserChangePwdActivity declares with
 * @Bind. bind looks up each view in the source by its resource id and casts it to the field's
 * type. unbind sets every one of those fields back to null.
 */
package com.syretra.inception.module.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserChangePwdActivity$$ViewBinder<T extends UserChangePwdActivity>
    implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The field description is passed to findRequiredView and castView, so a missing id or a view
    // of the wrong type can be reported by field name. The one local view is reused for each
    // lookup.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = (TextView) finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view = (View) finder.findRequiredView(source, R.id.et_msg_code, "field 'mETMsgCode'");
    target.mETMsgCode = (EditText) finder.castView(view, R.id.et_msg_code, "field 'mETMsgCode'");
    view = (View) finder.findRequiredView(source, R.id.btn_send_msg_code, "field 'mBtnMsgCode'");
    target.mBtnMsgCode = (Button) finder.castView(view, R.id.btn_send_msg_code, "field 'mBtnMsgCode'");
    view = (View) finder.findRequiredView(source, R.id.et_user_pwd, "field 'mEtUserCenterPwd'");
    target.mEtUserCenterPwd = (EditText) finder.castView(view, R.id.et_user_pwd, "field 'mEtUserCenterPwd'");
    view = (View) finder.findRequiredView(source, R.id.et_user_pwd_re, "field 'mEtUserCenterPwdRe'");
    target.mEtUserCenterPwdRe = (EditText) finder.castView(view, R.id.et_user_pwd_re, "field 'mEtUserCenterPwdRe'");
    view = (View) finder.findRequiredView(source, R.id.bt_commit_change_pwd, "field 'mBtCommitChangePwd'");
    target.mBtCommitChangePwd = (Button) finder.castView(view, R.id.bt_commit_change_pwd, "field 'mBtCommitChangePwd'");
  }

  @Override
  public void unbind(T target)
  {
    // Nulling the fields stops the activity holding its views after unbind. Because the binder
    // assigns the fields directly, none of them can be private.
    target.mLlBack = null;
    target.mTvTop = null;
    target.mETMsgCode = null;
    target.mBtnMsgCode = null;
    target.mEtUserCenterPwd = null;
    target.mEtUserCenterPwdRe = null;
    target.mBtCommitChangePwd = null;
  }
}
