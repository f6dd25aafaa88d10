package usecase

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.helpmodule.core.data.repo.tutorial.TutorialRepository
import com.velrerel.helpmodule.core.domain.tutorial.TutorialUseCase
import app.result2.CoroutinesHelpers

/** Runs the tutorials request through the coroutines provider and hands its outcome to the callback. */
class TutorialUseCaseImpl(
    private val tutorialRepository: TutorialRepository,
    private val coroutines: CoroutinesProvider
) : TutorialUseCase {

    override fun getTutorials(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(request = { tutorialRepository.getTutorials() }, onResult = { callback(it) })
    }
}
