/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.bravano.vvportal.training.datasource;

public class UserGradeTrainingBean {
}
