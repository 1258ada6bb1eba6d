/*
 * Shows a questionnaire fetched through FirebaseQuestionaire and sends the user's four answers
 * through FirebaseQuestionnaireInternal. onCreate binds the views, starts a loading indicator and
 * requests the questionnaires with the activity itself as listener. onLoadModelsSuccess then fills
 * the address and four question titles from the first result. Tapping save checks that all four
 * answers are filled, packs titles, answers and the current date into a QuestionnaireAnswerModel
 * and posts it with its own anonymous listener, which closes the screen on success. Each
 * startLoading is paired with an endLoading in the success or failure callback that follows it.
 */
package com.tellerex.view.home.home_new;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.QuestionnaireAnswerModel;
import com.tellerex.models.QuestionnaireModel;
import com.tellerex.network.FirebaseQuestionaire;
import com.tellerex.network.FirebaseQuestionnaireInternal;
import com.tellerex.network.interfaces.QuestionairAnswersResponseMvpView;
import com.tellerex.network.interfaces.QuestionairResponseMvpView;
import com.tellerex.utilities.Config;
import com.tellerex.utilities.base.BaseActivity;

import java.util.ArrayList;

public class QuestionnaireInternalActivity extends BaseActivity implements View.OnClickListener, QuestionairResponseMvpView {

    /**
     * Titles are filled from the loaded questionnaire and read back on save, so the submitted
     * question text is whatever these views show at that moment.
     */
    private TextView address,question_title_1,question_title_2,question_title_3,question_title_4;
    private EditText question_number_1,question_number_2,question_number_3,question_number_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_internal);

        address = findViewById(R.id.address);
        question_title_1 = findViewById(R.id.question_title_1);
        question_title_2 = findViewById(R.id.question_title_2);
        question_title_3 = findViewById(R.id.question_title_3);
        question_title_4 = findViewById(R.id.question_title_4);
        question_number_1 = findViewById(R.id.question_number_1);
        question_number_2 = findViewById(R.id.question_number_2);
        question_number_3 = findViewById(R.id.question_number_3);
        question_number_4 = findViewById(R.id.question_number_4);


        findViewById(R.id.save_layout).setOnClickListener(this);


        findViewById(R.id.back).setOnClickListener(this);

        // The indicator stays up until onLoadModelsSuccess or onLoadModelsFailure calls
        // endLoading.
        startLoading(this);

        new FirebaseQuestionaire().getModels(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.save_layout:
                // If any of the four answers is empty the method returns before startLoading, so
                // no indicator is left showing and nothing is sent.
                if (question_number_1.getText().toString().isEmpty() || question_number_2.getText().toString().isEmpty() || question_number_3.getText().toString().isEmpty() || question_number_4.getText().toString().isEmpty()){
                    Toast.makeText(QuestionnaireInternalActivity.this,"رجاء إجابة الأسئلة أولا",Toast.LENGTH_SHORT).show();
                    return;
                }
                startLoading(this);
                QuestionnaireAnswerModel questionAnswerModel = new QuestionnaireAnswerModel();
                questionAnswerModel.setAvailable(true);
                // The country code is fixed to Config.LIBYA for every submission.
                questionAnswerModel.setCountry_code(Config.LIBYA);
                questionAnswerModel.setDate(getCurrentDate());
                questionAnswerModel.setQuestion_1(question_title_1.getText().toString());
                questionAnswerModel.setQuestion_2(question_title_2.getText().toString());
                questionAnswerModel.setQuestion_3(question_title_3.getText().toString());
                questionAnswerModel.setQuestion_4(question_title_4.getText().toString());
                questionAnswerModel.setAnswer_1(question_number_1.getText().toString());
                questionAnswerModel.setAnswer_2(question_number_2.getText().toString());
                questionAnswerModel.setAnswer_3(question_number_3.getText().toString());
                questionAnswerModel.setAnswer_4(question_number_4.getText().toString());
                // The submission result goes to this separate anonymous listener, which is why the
                // activity's own add callbacks below stay empty.
                new FirebaseQuestionnaireInternal().addModel(questionAnswerModel, new QuestionairAnswersResponseMvpView() {

                    @Override
                    public void onAddModelSuccess() {
                        // finish() only schedules the activity to close, so the toast and
                        // endLoading calls after it still run with this activity as context.
                        finish();
                        Toast.makeText(QuestionnaireInternalActivity.this,"تم إرسال الإستبيان بنجاح",Toast.LENGTH_SHORT).show();
                        endLoading(QuestionnaireInternalActivity.this);
                    }

                    @Override
                    public void onAddModelFailure() {
                        Toast.makeText(QuestionnaireInternalActivity.this,"رجاء فحص إتصال الإنترنت والمحاولة مرة أخري",Toast.LENGTH_SHORT).show();
                        endLoading(QuestionnaireInternalActivity.this);
                    }

                    // Load callbacks required by the interface, left without effect for a
                    // submission.
                    @Override
                    public void onLoadModelsSuccess(ArrayList<QuestionnaireAnswerModel> models) {

                    }

                    @Override
                    public void onLoadModelsFailure() {

                    }
                });
                break;

            case R.id.back:
                finish();
                break;


        }
    }

    @Override
    public void onLoadModelsSuccess(ArrayList<QuestionnaireModel> models) {
        // only the first questionnaire is shown
        for (QuestionnaireModel questionnaireModel : models){
            address.setText(questionnaireModel.getAddress());
            question_title_1.setText(questionnaireModel.getQuestion_1());
            question_title_2.setText(questionnaireModel.getQuestion_2());
            question_title_3.setText(questionnaireModel.getQuestion_3());
            question_title_4.setText(questionnaireModel.getQuestion_4());
            break;
        }
        // Runs even when models is empty and the loop body never ran, so the indicator is cleared
        // while the views keep their layout text.
        endLoading(this);
    }

    @Override
    public void onLoadModelsFailure() {
        // After a load failure the titles keep their layout text, and save still submits that text
        // together with the answers.
        Toast.makeText(QuestionnaireInternalActivity.this,"رجاء فحص إتصال الانترنت",Toast.LENGTH_SHORT).show();
        endLoading(this);
    }

    /**
     * The submission in onClick reports to its own anonymous listener, not to these.
     */
    @Override
    public void onAddModelSuccess() {

    }

    @Override
    public void onAddModelFailure() {

    }
}
