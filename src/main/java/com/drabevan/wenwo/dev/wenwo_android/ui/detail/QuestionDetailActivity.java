/*
 * Loads one question with its answers through DetailQuestionRequest and shows them in a
 * RecyclerView via QuestionDetailAdapter. A first page (cursor 0) replaces result and rebuilds the
 * adapter. Later pages, which the adapter asks for through onLoadMore, are appended to result's
 * answer list. The adapter reaches back through the event bus to open comments, start an answer or
 * adopt one, and the activity answers with new screens, a confirm dialog and AdoptAnswerRequest.
 * Adopting an answer and coming back to the screen both reload from cursor 0, while storing only
 * flips the local flag.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.QuestionStoredCount;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdoptAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DetailQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushReadPost;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.StoreQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment.CommentDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.answer.AnswerActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * One question with its answers. Extras: "id" is the question; "aid" alone is the question of the
 * saved answer draft MainActivity offers (it is reopened in AnswerActivity), and "aid" beside "id"
 * is an answer whose comments open once the question has loaded.
 */
public class QuestionDetailActivity extends BaseActivity implements DetailQuestionRequest.ResultListener,
        QuestionDetailAdapter.AdapterStateCallback, AdoptAnswerRequest.ResultListener, StoreQuestionRequest.ResultListener {

    /**
     * 0 when the signed-in user asked the question (answers can be adopted), 1 otherwise; the
     * adapter reads it when it binds an answer.
     */
    public static int mode = 1;

    /**
     * Parsed from the string form of the extra, so either an int or numeric text works;
     * non-numeric text throws NumberFormatException.
     */
    private int questionId;
    /**
     * Answer whose comments open once after the first load; it is then cleared so reloads do not
     * open it again.
     */
    private String answerId;
    /**
     * Cursor of the page last asked for. 0 marks a full reload, and any other value marks an
     * append.
     */
    private int requestedCursor;
    /**
     * Latest first-page reply, grown by appended pages; null until the first load returns, which
     * the buttons check.
     */
    private DetailQuestionResult result;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Paired with the unregister in onDestroy; the @Subscribe handlers below only receive
        // events in between.
        BusProvider.getInstance().register(this);

        Bundle extras = getIntent().getExtras();
        if (extras.get("id") != null) {
            questionId = Integer.parseInt(String.valueOf(extras.get("id")));
            answerId = extras.get("aid") == null ? null : String.valueOf(extras.get("aid"));
        } else {
            questionId = Integer.parseInt(String.valueOf(extras.get("aid")));
            // The draft screen opens on top while this activity goes on to load the question
            // underneath.
            openSavedAnswer();
        }

        mRecyclerView = findViewById(R.id.question_detail_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.question_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.question_detail_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the question has loaded, and sends users with no stored user
                // id to login instead.
                if (result != null && checkLogin()) {
                    // Type 0 here, 1 for the answer started from the bus, and the draft's stored
                    // position when a draft reopens.
                    startAnswer(new RegisterAnswer(result.getQuestion()), 0);
                }
            }
        });
        findViewById(R.id.question_detail_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (result != null && checkLogin()) {
                    new StoreQuestionRequest().send(QuestionDetailActivity.this, questionId);
                }
            }
        });
        load();
    }

    /** Answers and counts may have changed in the answer or comment screens. */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void load() {
        // Resetting the cursor makes the next reply replace result instead of being appended.
        requestedCursor = 0;
        new DetailQuestionRequest().send(this, questionId, 0);
    }

    private boolean checkLogin() {
        // A null user id counts as signed out.
        if (PreferenceHelper.Companion.getInstance().getWenwoUserId() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    private void startAnswer(RegisterAnswer registerAnswer, int type) {
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("data", registerAnswer);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /** Reopens the draft AnswerActivity kept when it was left unsent. */
    private void openSavedAnswer() {
        // The draft is read into a RegisterAnswer while this instance is still open, and the
        // instance is closed before returning.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<AnswerSave> saves = realm.where(AnswerSave.class).findAll();
        if (!saves.isEmpty()) {
            // Only the first stored draft is used if there are several.
            AnswerSave save = saves.get(0);
            startAnswer(new RegisterAnswer(save), save.realmGet$position());
        }
        realm.close();
    }

    @Override
    public void onRequestSuccessed(DetailQuestionResult detail) {
        // An append needs an existing result. A non-zero cursor with no result yet falls through
        // and is handled as a first page.
        if (requestedCursor != 0 && result != null) {
            result.getAnswerList().addAll(detail.getAnswerList());
            // The adapter was built from this same result object, and a full rebind picks up the
            // added answers.
            mRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        result = detail;
        // The question id is returned so the push list can show the push of this question as read.
        Intent read = new Intent();
        read.putExtra("id", String.valueOf(questionId));
        setResult(RESULT_OK, read);
        removeNotifications(String.valueOf(questionId));
        String myId = PreferenceHelper.Companion.getInstance().getWenwoUserId();
        // The field is static, so it holds the value for the question loaded last. For example,
        // user id "12" viewing a question by "12" gives 0.
        mode = myId != null && myId.equals(detail.getQuestion().getWenwoUserId()) ? 0 : 1;
        showStored();
        // A new adapter on every first page drops any appended pages.
        mRecyclerView.setAdapter(new QuestionDetailAdapter(this, detail));
        if (answerId != null) {
            // Runs only after the first load, so the question is on screen behind the comments.
            openComments(answerId);
            answerId = null;
        }
    }

    /** Drops the stored pushes of this question and reports them read, as the contents detail does. */
    private void removeNotifications(String qid) {
        Realm realm = Realm.getDefaultInstance();
        // Matches pushes whose externalIdNum equals the question id as text.
        RealmResults<Noti> list = realm.where(Noti.class).equalTo("externalIdNum", qid).findAll();
        if (!list.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            // Ids are joined with "n". For example, 5, 8 and 9 give "5n8n9" once the trailing "n"
            // is cut below; the list is known to be non-empty, so there is always one to cut.
            for (Noti noti : list) ids.append(noti.getNotificationId()).append("n");
            ids.deleteCharAt(ids.length() - 1);
            // Realm only allows deletes inside a write transaction.
            realm.beginTransaction();
            list.deleteAllFromRealm();
            realm.commitTransaction();
            // The id string was built before the delete, while the results still held the records.
            new PushReadPost().send(ids.toString());
        }
        realm.close();
    }

    /** The stored state is toggled locally after success, as the contents detail does. */
    @Override
    public void onStoreQuestion(QuestionStoredCount count) {
        // A null stored flag counts as false, so the first toggle sets it to true.
        result.getQuestion().setStored(!Boolean.TRUE.equals(result.getQuestion().getStored()));
        Toast.makeText(this, result.getQuestion().getStored() ? R.string.save_contents : R.string.save_contents_deleted, Toast.LENGTH_SHORT).show();
        showStored();
    }

    private void showStored() {
        ((ImageView) findViewById(R.id.question_detail_store)).setImageResource(Boolean.TRUE.equals(result.getQuestion().getStored())
                ? R.drawable.contents_bookmark_icon : R.drawable.detail_bookmark_icon);
    }

    @Override
    public void onLastAnswer() {
    }

    @Override
    public void onDeletedQuestion(int qid) {
        Toast.makeText(this, R.string.question_deleted, Toast.LENGTH_SHORT).show();
        finish();
    }

    /** The adapter may hand the same cursor again when the last row is re-bound. */
    @Override
    public void onLoadMore(int cursor) {
        // A repeated cursor is ignored, so the same page is not asked for twice in a row; load
        // resets to 0, so paging starts fresh after a reload.
        if (cursor != requestedCursor) {
            requestedCursor = cursor;
            new DetailQuestionRequest().send(this, questionId, cursor);
        }
    }

    private void openComments(String questionAnswerId) {
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("qaid", questionAnswerId);
        startActivity(intent);
    }

    @Subscribe
    public void onStartComments(BusProvider.StartCommentDetailActivityEvent event) {
        // Comments are keyed by the answer's question-answer id.
        openComments(event.detailAnswer.getQuestionAnswerIdNum());
    }

    @Subscribe
    public void onStartAnswer(BusProvider.StartAnswerActivityEvent event) {
        // Fills in the question from the loaded result before the answer screen opens, so this
        // needs result to be set.
        event.registerAnswer.setQuestionData(result.getQuestion());
        startAnswer(event.registerAnswer, 1);
    }

    @Subscribe
    public void onAdopt(final BusProvider.AdoptAnswer event) {
        // Nothing is sent unless the user confirms; cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.comment_detail_alert_answer_message)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.comment_detail_alert_answer_adopt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AdoptAnswerRequest().send(QuestionDetailActivity.this, QuestionDetailActivity.this, event.answerId);
                    }
                })
                .show();
    }

    @Override
    public void onAdoptAnswer(AdoptAnswerResult adoptAnswerResult) {
        Toast.makeText(this, R.string.comment_detail_success_adopt_answer, Toast.LENGTH_SHORT).show();
        // Reloads from cursor 0 so the answers come back with the adoption applied.
        load();
    }
}
