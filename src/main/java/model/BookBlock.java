package model;

public class BookBlock {
}
