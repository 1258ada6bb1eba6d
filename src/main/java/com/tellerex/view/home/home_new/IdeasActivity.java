/*
 * Collects an idea as a free-text category and details and submits it through FirebaseIdeas.
 * Tapping home_layout builds an IdeaModel stamped with the current date, marked available and
 * given an empty category id. The BaseActivity loading indicator stays up until the add callback
 * answers. Success shows a toast and closes the screen; failure shows a retry message and keeps
 * the form.
 */
package com.tellerex.view.home.home_new;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.IdeaModel;
import com.tellerex.network.FirebaseIdeas;
import com.tellerex.network.interfaces.IdeasResponseMvpView;
import com.tellerex.utilities.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;

public class IdeasActivity extends BaseActivity implements View.OnClickListener {

    private EditText category;
    private EditText details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ideas);

        category = findViewById(R.id.category);
        details = findViewById(R.id.details);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.home_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.home_layout) {

            // Both add callbacks call endLoading, so the indicator is cleared whatever the
            // outcome.
            startLoading(this);
            IdeaModel model = new IdeaModel();

            model.setDate(new Date());
            model.setAvailable(true);
            // The category is typed freely, so no id exists: the id is left empty and the typed
            // text becomes the title.
            model.setCategory_id("");
            model.setCategory_title(category.getText().toString());
            // No validation is done: empty fields are sent as empty strings.
            model.setIdea(details.getText().toString());

            new FirebaseIdeas().addModel(model, new IdeasResponseMvpView() {
                @Override
                public void onAddModelSuccess(IdeaModel model) {
                    Toast.makeText(IdeasActivity.this, "تم إرسال رأيك بنجاح", Toast.LENGTH_SHORT).show();
                    endLoading(IdeasActivity.this);
                    // The screen closes only on success, so after a failure the user keeps the
                    // typed text and can tap again.
                    finish();
                }

                @Override
                public void onAddModelFailure() {
                    Toast.makeText(IdeasActivity.this, "رجاء فحص إتصال الإنترنت والمحاولة مرة أخري", Toast.LENGTH_SHORT).show();
                    endLoading(IdeasActivity.this);
                }

                // The load callbacks belong to other uses of the interface and are not used when
                // adding.
                @Override
                public void onLoadModelsSuccess(ArrayList<IdeaModel> all) {

                }

                @Override
                public void onLoadModelsFailure() {

                }
            });

        }
    }
}
