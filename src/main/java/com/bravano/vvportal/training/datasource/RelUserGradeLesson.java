/*
 * A plain row of public fields with no behaviour. ClassroomViewModel reads rows by user and book
 * and builds each class from groupId, groupName and bookType.
 */
package com.bravano.vvportal.training.datasource;

/** A user's class for a book, as training keeps it: the class, its training and the sub-book it reads. */
public class RelUserGradeLesson {
    public int userId;
    public int bookId;
    public int bookType;
    public int groupId;
    public String groupName;
    public int projectId;
    public int trainingId;
    public int trainingType;
    public int subBookId;
    public int subBookType;
    public int companyId;
    public String companyIdentifier;
    public String bookIdentifier;
}
