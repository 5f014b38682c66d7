/*
 * Exposes a UserGradeTrainingBean through a getter; no code in this class assigns the field, which
 * starts null.
 */
package dict.holder;

import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;

public class TrainingBeanHolder {
    private UserGradeTrainingBean training;
    public UserGradeTrainingBean getTraining() {
        return training;
    }
}
