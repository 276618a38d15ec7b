package com.belmevel.quatetor.ui;

import app.guide.PrintAnimCallback;

/**
 * Left out of the build: case 7 of CaseDispatchRunnable. Only PrintAnimCallback posts it, and
 * nothing creates a PrintAnimCallback; the guide screen of this version has no onPrintEnd.
 */
final class CaseDispatchRunnableLeftOut {
    private int caseId;
    private Object target;
    void run() {
        switch (caseId) {
            case 7:
                final PrintAnimCallback callback3 = (PrintAnimCallback) target;
                callback3.activity.onPrintEnd();
                return;
        }
    }
}
