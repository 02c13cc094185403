/*
 * Hosts the flow for writing, editing and submitting a question, with every step filling the one
 * shared RegisterQuestion. onCreate reads the "style" extra and either shows the select fragment
 * or, for "Fix", loads the question from the intent and goes straight to the content fragment. The
 * fragments and the record dialog call back through the listener methods. Choosing a location or
 * the default calls submitQuestion, which shows a WaitDialog and sends a register or modify
 * request on a background thread. The request callbacks close that dialog, and its dismiss
 * listener finishes the activity, while Otto bus events drive the dialog's progress between
 * register in onCreate and unregister in onDestroy.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ModifyQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat.ChattingActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.TextUtil;
import com.squareup.otto.Subscribe;

public class QuestionActivity
  extends BaseActivity
  implements ModifyQuestionRequest.ResultListener, RegisterQuestionRequest.ResultListener, QuestionContentFragment.OnFragmentInteractionListener, QuestionSelectFragment.OnFragmentInteractionListener, RecordDialog.DialogResult, SelectLocationFragment.OnFragmentInteractionListener
{
  private static final String TAG = "QuestionActivity";
  public String brandId;
  public String recordingPath;
  /**
   * Set once in submitQuestion and never reset here, so each activity instance sends at most one
   * request; later submits only show the dialog again.
   */
  private boolean requestSent = false;
  public String style;
  
  /**
   * Every callback below edits this object; it is saved under "savedata" so it survives
   * recreation.
   */
  public RegisterQuestion question;
  
  private WaitDialog waitDialog;
  
  public MediaPlayer mediaPlayer = null;
  
  @Override
  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    super.onRestoreInstanceState(paramBundle);
    this.question = ((RegisterQuestion)paramBundle.getParcelable("savedata"));
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    // The key must match the reads in onCreate and onRestoreInstanceState.
    paramBundle.putParcelable("savedata", this.question);
    super.onSaveInstanceState(paramBundle);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_question);
    MainActivity.Companion companion = MainActivity.Companion;
    MainActivity.Companion.setPendingTab(9);
    // getExtras() is used without a null check, so the launching intent must carry extras; "style"
    // picks the branch below and later the submit path.
    this.style = getIntent().getExtras().getString("style");
    this.brandId = getIntent().getExtras().getString("brand_id");
    BusProvider.getInstance().register(this);

    // On recreation only the question is reloaded; no fragment is added here, since the fragment
    // manager restores the ones already shown.
    if (paramBundle != null)
    {
      this.question = ((RegisterQuestion)paramBundle.getParcelable("savedata"));
      return;
    }
    this.question = new RegisterQuestion();
    new StringBuilder(" 요기요기 4444 mStyle : ").append(this.style);
    if (this.style != null)
    {
      // The checks are separate ifs, but the strings differ, so at most one matches. For "Fix" the
      // "data" extra replaces the blank question and selection is skipped.
      if (this.style.equals("Fix"))
      {
        this.question = ((RegisterQuestion)getIntent().getParcelableExtra("data"));
        QuestionContentFragment.resetRequested = false;
        onQuestionConfigured();
      }
      if (this.style.equals("Question")) {
        showSelectFragment();
      }
      // "Chat" puts the select fragment underneath and opens the chat screen on top with the brand
      // under "brand-id"; with no brand_id nothing is shown.
      if ((this.style.equals("Chat")) && (this.brandId != null)) {
        showSelectFragment();
        Intent intent = new Intent(this, ChattingActivity.class);
        intent.putExtra("brand-id", this.brandId);
        startActivity(intent);
        new StringBuilder("getChatExtra : ").append(this.brandId);
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Failures are logged to Crashlytics rather than rethrown, so the dialog below is still closed
    // and super.onDestroy still runs.
    try
    {
      BusProvider.getInstance().unregister(this);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      Crashlytics.logException(ex);
    }
    if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
      this.waitDialog.dismiss();
    }
    super.onDestroy();
  }
  
  @Override
  public void onBackPressed()
  {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
    if ((fragment instanceof QuestionContentFragment))
    {
      final QuestionContentFragment localQuestionContentFragment = (QuestionContentFragment)fragment;
      // With no content text, back leaves at once; otherwise a confirm dialog asks first. On
      // leaving, the fragment becomes read-only and title, param and text are cleared, so the
      // shared question drops the draft.
      if (localQuestionContentFragment.mContents.getText().length() <= 0)
      {
        super.onBackPressed();
        localQuestionContentFragment.readOnly = true;
        this.question.setTitle(null);
        this.question.setParam(null);
        this.question.setText(null);
        return;
      }
      
      new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.question_exit_title).setMessage(R.string.question_exit_message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          paramAnonymousDialogInterface.dismiss();
          localQuestionContentFragment.readOnly = true;
          QuestionActivity.this.question.setTitle(null);
          QuestionActivity.this.question.setParam(null);
          QuestionActivity.this.question.setText(null);
          // QuestionActivity.super reaches the base class handling; calling this.onBackPressed
          // would show the dialog again.
          QuestionActivity.super.onBackPressed();
        }
      }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          paramAnonymousDialogInterface.dismiss();
        }
        
      }).show();
      return;
    }
    super.onBackPressed();
  }
  
  
  /**
   * Shows the wait dialog, creating it on the first call, then on the first call only rewrites
   * title and text through TextUtil.replaceAtWildcards and sends the request on a new thread.
   */
  private void submitQuestion() {

	    // Only the dialog is skipped while finishing; the request below is still sent.
	    if (!isFinishing())
	    {
	      if (this.waitDialog == null)
	      {
	        this.waitDialog = new WaitDialog(this);
	        this.waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
	        {
	          @Override
	          public void onDismiss(DialogInterface paramAnonymousDialogInterface)
	          {
	            // For "Fix" an ActivityRefresh event is posted before finishing, so bus
	            // subscribers can reload the edited question.
	            if (QuestionActivity.this.style.equals("Fix")) {
	              BusProvider.getInstance().post(new BusProvider.ActivityRefresh());
	            }
	            new Intent();
	            // RESULT_CANCELED is set on every dismissal, whether the request succeeded or
	            // failed.
	            QuestionActivity.this.setResult(RESULT_CANCELED);
	            QuestionActivity.this.finish();
	          }
	        });
	        this.waitDialog.setCanceledOnTouchOutside(false);
	        this.waitDialog.show();
	      }
	      else if (!this.waitDialog.isShowing())
	      {
	        this.waitDialog.show();
	      }
	    }
	    if (!this.requestSent)
	    {
	      this.requestSent = true;
	      RegisterQuestion localRegisterQuestion = this.question;
	      TextUtil textUtil = TextUtil.instance;
	      localRegisterQuestion.setTitle(TextUtil.replaceAtWildcards(this.question.getTitle()));
	      localRegisterQuestion = this.question;
	      textUtil = TextUtil.instance;
	      localRegisterQuestion.setText(TextUtil.replaceAtWildcards(this.question.getText()));
	      new Thread(new Runnable()
	      {
	        @Override
	        public void run()
	        {
	          // The activity is passed as the result listener, so the request reports through the
	          // success and failure methods below.
	          if (QuestionActivity.this.style.equals("Fix"))
	          {
	            ModifyQuestionRequest localModifyQuestionRequest = new ModifyQuestionRequest();
	            localModifyQuestionRequest.send(QuestionActivity.this, QuestionActivity.this.question);
	            return;
	          }
	          RegisterQuestionRequest localRegisterQuestionRequest = new RegisterQuestionRequest();
	          localRegisterQuestionRequest.send(QuestionActivity.this, QuestionActivity.this.question);
	        }
	      }).start();
	    }
	  }

  /**
   * Stores the recording path on the activity and the question and sets record_update to true; the
   * "CONTENT" fragment is cast and used without a null check, so this must run while it is shown.
   */
  @Override
  public final void onResult(String paramString)
  {
    this.recordingPath = paramString;
    this.question.setRecording(paramString);
    this.question.setRecord_update(true);
    ((QuestionContentFragment)getSupportFragmentManager().findFragmentByTag("CONTENT")).showAudioPlayer();
  }
  
  @Override
  public final void onRecordRequested()
  {
    if (!isFinishing())
    {
      RecordDialog dialog = new RecordDialog(this);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }
  
  private void showSelectFragment()
  {
    // No back stack entry, so this is the base screen, and commitAllowingStateLoss lets it run
    // after state is saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, QuestionSelectFragment.Companion.newInstance(), "SELECT").commitAllowingStateLoss();
  }
  
  @Override
  public final void onQuestionConfigured()
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Only "Fix" and "Question" commit anything. "Fix" has no back stack entry, so back leaves the
    // activity; "Question" adds one, so back returns to the select fragment.
    QuestionContentFragment fragment = QuestionContentFragment.newInstance(this.style);
    if (this.style.equals("Fix")) {
      transaction.replace(R.id.container, fragment, "CONTENT").commitAllowingStateLoss();
    } else if (this.style.equals("Question")) {
      transaction.replace(R.id.container, fragment, "CONTENT").addToBackStack((String) null).commitAllowingStateLoss();
    }
  }
  
  @Override
  public final void onNextRequested()
  {
    // Added to the back stack so back returns to the content screen.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, SelectLocationFragment.Companion.newInstance()).addToBackStack((String) null).commitAllowingStateLoss();
  }
  
  @Override
  public final void onDefaultSelected()
  {
    // All five location fields become empty strings before submitting.
    this.question.setSi("");
    this.question.setGu("");
    this.question.setDong("");
    this.question.setLat("");
    this.question.setLon("");
    submitQuestion();
  }
  
  @Override
  public final void onLocationSelected(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.question.setSi(paramString1);
    this.question.setGu(paramString2);
    this.question.setDong(paramString3);
    this.question.setLat(paramString4);
    this.question.setLon(paramString5);
    submitQuestion();
  }
  
  @Override
  public void onRegisterSuccssed()
  {
    // waitDialog is created in submitQuestion before the request starts, unless the activity was
    // finishing; success shows the done state and failure dismisses it directly, which runs the
    // listener that finishes the activity.
    this.waitDialog.showDoneAndDismiss();
  }
  
  @Override
  public void onRegisterFailed()
  {
    this.waitDialog.dismiss();
  }
  
  @Override
  public void onModifyQuestionSucceed()
  {
    this.waitDialog.showDoneAndDismiss();
  }
  
  @Override
  public void onModifyFailed()
  {
    this.waitDialog.dismiss();
  }
  
  @Subscribe
  public void onProgress(BusProvider.DialogProgress paramDialogProgress)
  {
    // Bus events can arrive before any submit, while waitDialog is still null, hence the check.
    if (this.waitDialog != null) {
      this.waitDialog.setProgressSafe(paramDialogProgress.progress);
    }
  }
  
  @Subscribe
  public void onNoFileProgress(BusProvider.NoFileEvent paramNoFileEvent)
  {
    // Events with no file carry no progress value, so the dialog animates progress by itself
    // instead.
    if (this.waitDialog != null) {
      this.waitDialog.animateProgress();
    }
  }
}
