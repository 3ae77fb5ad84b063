/*
 * Tells Dagger which data-layer class to supply whenever a domain repository interface is
 * requested, so the code that asks for a repository depends only on the interface. Each abstract
 * method marked @Binds takes one implementation as its parameter and returns its interface. Dagger
 * generates no body for it and hands out the instance it builds for the parameter type. The module
 * holds no state, and its methods are never called directly: the component that includes it
 * resolves them at compile time.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Binds
import dagger.Module
import ru.cynetro.ekonika.data.repository.AuthRepositoryImpl
import ru.cynetro.ekonika.data.repository.CardRepositoryImpl
import ru.cynetro.ekonika.data.repository.CartRepositoryImpl
import ru.cynetro.ekonika.data.repository.CitiesRepositoryImpl
import ru.cynetro.ekonika.data.repository.DashboardRepositoryImpl
import ru.cynetro.ekonika.data.repository.DeliveryRepositoryImpl
import ru.cynetro.ekonika.data.repository.FeedbackRepositoryImpl
import ru.cynetro.ekonika.data.repository.FileRepositoryImpl
import ru.cynetro.ekonika.data.repository.FirebaseRepositoryImpl
import ru.cynetro.ekonika.data.repository.InfoRepositoryImpl
import ru.cynetro.ekonika.data.repository.OrdersRepositoryImpl
import ru.cynetro.ekonika.data.repository.PaymentRepositoryImpl
import ru.cynetro.ekonika.data.repository.PhoneRepositoryImpl
import ru.cynetro.ekonika.data.repository.ProductsRepositoryImpl
import ru.cynetro.ekonika.data.repository.SectionsRepositoryImpl
import ru.cynetro.ekonika.data.repository.StockRepositoryImpl
import ru.cynetro.ekonika.data.repository.UserRepositoryImpl
import ru.cynetro.ekonika.domain.repository.AuthRepository
import ru.cynetro.ekonika.domain.repository.CardRepository
import ru.cynetro.ekonika.domain.repository.CartRepository
import ru.cynetro.ekonika.domain.repository.CitiesRepository
import ru.cynetro.ekonika.domain.repository.DashboardRepository
import ru.cynetro.ekonika.domain.repository.DeliveryRepository
import ru.cynetro.ekonika.domain.repository.FeedbackRepository
import ru.cynetro.ekonika.domain.repository.FileRepository
import ru.cynetro.ekonika.domain.repository.FirebaseRepository
import ru.cynetro.ekonika.domain.repository.InfoRepository
import ru.cynetro.ekonika.domain.repository.OrdersRepository
import ru.cynetro.ekonika.domain.repository.PaymentRepository
import ru.cynetro.ekonika.domain.repository.PhoneRepository
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.domain.repository.SectionsRepository
import ru.cynetro.ekonika.domain.repository.StockRepository
import ru.cynetro.ekonika.domain.repository.UserRepository

@Module
abstract class RepositoryModule {
    /**
     * Dagger keys each binding on the return type alone, so method names here mean nothing to the
     * graph. Internal visibility keeps these methods out of other modules' API.
     */
    @Binds
    internal abstract fun authRepository(repository: AuthRepositoryImpl): AuthRepository

    /**
     * No scope annotation appears on these bindings, so how many instances exist depends on how
     * each implementation class is scoped, not on this module.
     */
    @Binds
    internal abstract fun phoneRepository(repository: PhoneRepositoryImpl): PhoneRepository

    @Binds
    internal abstract fun fileRepository(repository: FileRepositoryImpl): FileRepository

    @Binds
    internal abstract fun dashboardRepository(repository: DashboardRepositoryImpl): DashboardRepository

    @Binds
    internal abstract fun infoRepository(repository: InfoRepositoryImpl): InfoRepository

    @Binds
    internal abstract fun sectionsRepository(repository: SectionsRepositoryImpl): SectionsRepository

    @Binds
    internal abstract fun productsRepository(repository: ProductsRepositoryImpl): ProductsRepository

    @Binds
    internal abstract fun cartRepository(repository: CartRepositoryImpl): CartRepository

    @Binds
    internal abstract fun citiesRepository(repository: CitiesRepositoryImpl): CitiesRepository

    @Binds
    internal abstract fun stocksRepository(repository: StockRepositoryImpl): StockRepository

    @Binds
    internal abstract fun deliveryRepository(repository: DeliveryRepositoryImpl): DeliveryRepository

    @Binds
    internal abstract fun ordersRepository(repository: OrdersRepositoryImpl): OrdersRepository

    @Binds
    internal abstract fun userRepository(repository: UserRepositoryImpl): UserRepository

    @Binds
    internal abstract fun paymentRepository(repository: PaymentRepositoryImpl): PaymentRepository

    @Binds
    internal abstract fun feedbackRepository(repository: FeedbackRepositoryImpl): FeedbackRepository

    @Binds
    internal abstract fun cardRepository(repository: CardRepositoryImpl): CardRepository

    @Binds
    internal abstract fun firebaseRepository(repository: FirebaseRepositoryImpl): FirebaseRepository
}
