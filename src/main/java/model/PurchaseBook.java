package model;

public class PurchaseBook {
}
