package model;

public class BookInfo {
}
