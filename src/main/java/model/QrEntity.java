package model;

public class QrEntity {
}
