package com.belmevel.quatetor;

public class IApplication extends android.app.Application {
}
