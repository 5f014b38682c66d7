package model;

public class BookDetail {
}
