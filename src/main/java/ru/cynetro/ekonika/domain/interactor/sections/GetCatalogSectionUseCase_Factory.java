/*
 * Supplies GetCatalogSectionUseCase objects from a held Provider of SectionsRepository. Each get()
 * pulls one repository from that provider and hands it to newInstance, which runs the use case
 * constructor, so every call yields a new use case.
 */
package ru.cynetro.ekonika.domain.interactor.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.SectionsRepository;

public final class GetCatalogSectionUseCase_Factory implements Factory<GetCatalogSectionUseCase> {
  private final Provider<SectionsRepository> sectionsRepositoryProvider;

  public GetCatalogSectionUseCase_Factory(
      Provider<SectionsRepository> sectionsRepositoryProvider) {
    this.sectionsRepositoryProvider = sectionsRepositoryProvider;
  }

  @Override
  public GetCatalogSectionUseCase get() {
    return newInstance(sectionsRepositoryProvider.get());
  }

  public static GetCatalogSectionUseCase_Factory create(
      Provider<SectionsRepository> sectionsRepositoryProvider) {
    return new GetCatalogSectionUseCase_Factory(sectionsRepositoryProvider);
  }

  /**
   * Takes the repository directly, so code that already holds one can build the use case without
   * any provider.
   */
  public static GetCatalogSectionUseCase newInstance(SectionsRepository sectionsRepository) {
    return new GetCatalogSectionUseCase(sectionsRepository);
  }
}
