package model;

public class PayResultInfo {
}
