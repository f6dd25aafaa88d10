package sizing

/** The balloon arrow's size, as [app.spec.BalloonSize] holds it (two dimension resources, or pixels). */
typealias BalloonSize = app.spec.BalloonSize
