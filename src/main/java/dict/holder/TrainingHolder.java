/*
 * Wraps one UserGradeTrainingBean in a public field that the constructor sets and callers can
 * replace afterward.
 */
package dict.holder;

import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;

public class TrainingHolder {
    public UserGradeTrainingBean training;
    public TrainingHolder(UserGradeTrainingBean training) {
        this.training = training;
    }
}
