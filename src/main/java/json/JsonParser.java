/*
 * Turns JSON text into wrapped objects, and fills the app's shared training list from the server's
 * training answer. parse never throws and gives an empty object for text it can't read, while
 * parseObject lets the JSONException reach the caller. parseTrainings builds the whole list first
 * and hands it to the application only when every element was read.
 */
package json;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

/**
 * Parses JSON text into the app's wrappers, and the server's training answers into the app's shared data.
 */
public class JsonParser {

    /** The object in the text; an empty object if the text is no JSON object. */
    public static JsonObjectWrapper parse(String text) {
        try {
            return new JsonObjectWrapper(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new JsonObjectWrapper(new JSONObject());
        }
    }

    /** The object in the text; throws if the text is no JSON object. */
    public static JsonObjectWrapper parseObject(String text) throws JSONException {
        return new JsonObjectWrapper(new JSONObject(text));
    }

    // Course detail views

    /**
     * The trainings of a getQypxUserTrainingStat answer ({"data": [...]}) become the app's training
     * data; an answer that can't be read leaves it as it was.
     */
    public static void parseTrainings(String response) {
        try {
            // getJSONArray throws when "data" is missing or not an array, as getJSONObject does
            // for any element that isn't an object, so setTrainingData is reached only after the
            // full list was built.
            JSONArray array = new JSONObject(response).getJSONArray("data");
            List<UserGradeTrainingWithLessons> trainings = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                UserGradeTrainingWithLessons training = new UserGradeTrainingWithLessons();
                // Missing fields within an element default to 0 or an empty string, so they don't
                // fail the element.
                training.trainingId = json.optInt("training_id");
                training.name = json.optString("name");
                training.lessonCount = json.optInt("lesson_count");
                training.finishedCount = json.optInt("finished_count");
                trainings.add(training);
            }
            BaseApplication.instance.setTrainingData(trainings);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
