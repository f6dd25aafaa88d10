package model

/** A job the past orders screen keeps beside the order being rated (PastOrderViewModel.job); nothing sets it yet. */
class JobModel
