package emoneyres;

import app.res.R;

/** Layouts the e-money payment screens inflate. */
public abstract class Layouts {
    public static int fragmentWorkflowBillAmountInput = R.layout.fragment_workflow_bill_amount_input;
}
