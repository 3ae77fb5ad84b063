/*
 * Builds GetStockInfoUseCase objects from a held Provider of StockRepository: get() reads one
 * repository from the provider and passes it to newInstance, which calls the use case constructor.
 * Each get() returns a new use case, while whether the repository is shared depends on the
 * provider.
 */
package ru.cynetro.ekonika.domain.interactor.stocks;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.StockRepository;

public final class GetStockInfoUseCase_Factory implements Factory<GetStockInfoUseCase> {
  private final Provider<StockRepository> stockRepositoryProvider;

  public GetStockInfoUseCase_Factory(Provider<StockRepository> stockRepositoryProvider) {
    this.stockRepositoryProvider = stockRepositoryProvider;
  }

  @Override
  public GetStockInfoUseCase get() {
    return newInstance(stockRepositoryProvider.get());
  }

  public static GetStockInfoUseCase_Factory create(
      Provider<StockRepository> stockRepositoryProvider) {
    return new GetStockInfoUseCase_Factory(stockRepositoryProvider);
  }

  public static GetStockInfoUseCase newInstance(StockRepository stockRepository) {
    return new GetStockInfoUseCase(stockRepository);
  }
}
